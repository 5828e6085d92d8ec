// Stand-in for the media-bot library's callback (bot.box.universal): hands over the result of a
// page fetch.
package bot.box.universal.callback;

import bot.box.universal.pojo.Insta;

public interface BotCallBack {
    void onMediaResult(Insta insta);
}
