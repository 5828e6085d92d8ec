/*
 * Lets the user give a pin address by typing it or by copying it to the clipboard, then downloads
 * the image the page names. A BotExecutor fetches the page with Jsoup on a background thread and
 * passes every meta tag whose property is og:image to PRDownloader, which saves the file as a
 * timestamped .jpg under the external storage root. A BotExecutor is started when the user taps
 * download, and also right away in onCreate if the clipboard already holds a pin.it link. Progress
 * is drawn in animatedPie, the shared PieView, which sticky SimpleEvent posts also update between
 * onStart and onStop. After completion, tapping the pie opens GalleryViewPager.
 */
package com.galrifen.universal.mediadownloader;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import az.plainpie.PieView;
import az.plainpie.animation.PieAngleAnimation;

import bot.box.universal.callback.BotCallBack;
import bot.box.universal.pojo.Insta;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.micro.vidownloader.R;
import com.galrifen.universal.gallery.GalleryViewPager;
import com.galrifen.universal.helper.SimpleEvent;
import com.galrifen.universal.instagram.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PinterestDownloader extends AppCompatActivity {

    /**
     * Shared by onEvent and by the download listeners. It is assigned in onCreate before the
     * clipboard path can start a task or onStart can register for events.
     */
    private PieView animatedPie;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloader_activity);
        EditText edittext=findViewById(R.id.edittext);
        Button download=findViewById(R.id.download);
        TextView caption=findViewById(R.id.caption);
        ImageView thumb=findViewById(R.id.thumb);

        animatedPie=findViewById(R.id.pieView);
        PieAngleAnimation animation = new PieAngleAnimation(animatedPie);
        animation.setDuration(1000); //This is the duration of the animation in millis
        // Starts a one-second sweep of the empty pie before any progress value is set.
        animatedPie.startAnimation(animation);

        // Passed as the storage path to both BotExecutor instances created below.
        String folderPath = Environment.getExternalStorageDirectory()+ "/Universal Youtube";

        // Each tap builds a new BotExecutor, because an AsyncTask instance can be executed only
        // once.
        download.setOnClickListener(view -> {
            if (edittext.getText().toString().isEmpty()) {
                Toast.makeText(this, "Empty URL", Toast.LENGTH_SHORT).show();
                return;
            }
            BotExecutor bot = new BotExecutor(
                    folderPath,
                    "Jordan Youtube",
                    new BotCallBack() {
                        @Override
                        public void onMediaResult(Insta insta) {
                            // Runs on the main thread from onPostExecute and always receives null.
                            // It can run after progress has started, so the next progress update
                            // overwrites this label.
                            animatedPie.setInnerText("fetching...");
                        }
                    }
            );
            bot.execute(edittext.getText().toString());

        });

        edittext.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN &&
                        keyCode == KeyEvent.KEYCODE_ENTER) {
                    String cleanUrl = edittext.getText().toString().trim().replace("https://pin.it", "");
                    if (cleanUrl.isEmpty()) {
                        Toast.makeText(getApplicationContext(), "URL not valid.", Toast.LENGTH_SHORT).show();
                    }

                    // Consumes every Enter key-down; all other keys return false and reach the
                    // EditText.
                    return true;
                }
                return false;
            }
        });


        // Looks only at the first item of a plain-text primary clip.
        ClipboardManager clipboard=(ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        if (clipboard.hasPrimaryClip()) {
            if (clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);

                // Unlike the other screens, a clipboard match starts a download right away.
                // Opening this screen with a pin.it link copied begins fetching without a tap, and
                // a later tap on download starts a second, separate task.
                if (item.getText().toString().contains("https://pin.it")) {

                    edittext.setText(item.getText().toString());
                    if (edittext.getText().toString().isEmpty()) {
                        Toast.makeText(this, "Empty URL", Toast.LENGTH_SHORT).show();
                    }
                    // A separate instance from the one in the click handler, since each AsyncTask
                    // can be executed only once.
                    BotExecutor bot = new BotExecutor(
                            folderPath,
                            "Jordan Youtube",
                            new BotCallBack() {
                                @Override
                                public void onMediaResult(Insta insta) {
                                    animatedPie.setInnerText("fetching...");
                                }
                            }
                    );
                    bot.execute(edittext.getText().toString());
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Any sticky SimpleEvent is delivered as soon as registration happens. A clipboard-started
        // download may already be updating the pie by then.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Only a sticky MessageEvent is cleared. A sticky SimpleEvent remains and is delivered
        // again on the next onStart.
        MessageEvent stickyEvent = EventBus.getDefault().getStickyEvent(MessageEvent.class);
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // if desired  "consume"   the event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }

    }

    /**
     * Delivered in order on the main thread. The event id becomes both the label and the
     * percentage, and exactly 100 attaches the gallery shortcut.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(SimpleEvent event) {
        System.out.println("gasDJas eceedvwdbsv "+event.getId());

        animatedPie.setInnerText(String.valueOf  (event.getId()));
        animatedPie.setPercentage(event.getId());

        if (event.getId()==100){
            animatedPie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(PinterestDownloader.this, GalleryViewPager.class);
                    startActivity(intent);
                }
            });
        }

    }
    /**
     * A non-static inner class, so its listeners can reach animatedPie and
     * PinterestDownloader.this. Both tasks started by this screen update the same pie.
     */
    public class BotExecutor extends AsyncTask<String,String,Insta> {
        private String fileNamePrefix;
        private String storagePath;
        private BotCallBack mCallback;
        private boolean type;
        private static final String INSTA_PREFIX="https://www.instagram.com/p/.";
        private static final String  YOUTUBE_PREFIX="https://youtu.be/";
        /**
         * Rejects a null callback here so that onPostExecute can call it without a check.
         */
        public BotExecutor(String storagePath, String fileNamePrefix, BotCallBack callback
        ) {
            this.storagePath = storagePath;
            this.fileNamePrefix = fileNamePrefix;
            if(callback!=null)
                mCallback=callback;
            else{
                throw new NullPointerException("must implement BotCallBack interface in your view");
            }


        }

        @Override
        protected Insta doInBackground(String... strings) {

            // Uses only the first argument; both callers pass the field text as the single
            // argument.
            String inputUrl = strings[0];
            System.out.println("my media is here "+inputUrl);
            try {
                // A blocking fetch and parse, kept on the background thread because Android does
                // not allow network calls on the main thread.
                Document doc = Jsoup.connect(inputUrl).get();
                System.out.println("ALL Logs " + doc.toString());
                System.out.println("ALL Logs 0001 " + doc.html());
                // Scans every meta tag. Each tag whose property equals og:image, ignoring case,
                // starts its own download, so a page with two such tags produces two files.
                Elements metaTags = doc.getElementsByTag("meta");

                for (Element meta : metaTags) {

                    if (meta.attr("property").equalsIgnoreCase(
                            "og:image"))
                    {
                        // The file name is the current epoch milliseconds followed by "pin.jpg",
                        // so a clock value of 1234 gives "1234pin.jpg". The file goes in a fixed
                        // folder under the external storage root.
                        PRDownloader.download(meta.attr("content"), Environment.getExternalStorageDirectory()+"/MicroApps Video Downloader",System.currentTimeMillis()+"pin.jpg")
                                .build()
                                .setOnProgressListener(new OnProgressListener() {
                                    @Override
                                    public void onProgress(Progress progress) {
                                        System.out.println("download progrress "+progress);
                                        // Integer percentage: 300 of 1200 bytes gives 300*100/1200
                                        // = 25, and any fraction is dropped.
                                        long per = progress.totalBytes > 0 ? progress.currentBytes * 100 / progress.totalBytes : 0;
                                        animatedPie.setInnerText(String.valueOf(per));
                                        animatedPie.setPercentage(per);

                                    }
                                })
                                .start(new OnDownloadListener() {
                                    @Override
                                    public void onDownloadComplete() {
                                        System.out.println("PR DOWNLOAD COMPLETE");

                                        // Marks the pie as done and attaches the same gallery
                                        // shortcut that onEvent attaches at 100.
                                        animatedPie.setInnerText("complete");
                                        Toast.makeText(PinterestDownloader.this, "Downloaded Successfully", Toast.LENGTH_LONG).show();
                                        animatedPie.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent intent=new Intent(PinterestDownloader.this, GalleryViewPager.class);
                                                startActivity(intent);
                                            }
                                        });


                                    }

                                    @Override
                                    public void onError(Error error) {
                                        System.out.println("PR DOWNLOAD ERROR "+error.toString());
                                        Toast.makeText(PinterestDownloader.this, "Error please try again", Toast.LENGTH_LONG).show();
                                    }
                                });



                    }
                }

            } catch (Exception e) {
                // Failures in the fetch, the parse or the download setup are logged and shown. The
                // task is cancelled, so the callback does not set "fetching...".
                Log.e("Error", "" + e.getMessage());
                Log.e("Error Trace", "" + e.toString());
                runOnUiThread(() -> Toast.makeText(PinterestDownloader.this, "Error please try again", Toast.LENGTH_LONG).show());
                cancel(false);
            }
            return null;
        }


        @Override
        protected void onPostExecute(Insta insta) {
            super.onPostExecute(insta);
            // Runs on the main thread with the null result. The downloads started above can still
            // be in progress.
            mCallback.onMediaResult(insta);
        }
    }
}
