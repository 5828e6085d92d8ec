// Stand-in for the media-bot library's result object (bot.box.universal). The app only passes it
// along (its fetch tasks hand back null), so it has no members.
package bot.box.universal.pojo;

public class Insta {
}
