/*
 * Lets the user give a page address by typing it or by copying it to the clipboard, then downloads
 * the video the page points to. On a tap, the pie shows a fetching label and a new BotExecutor
 * fetches the page with Jsoup on a background thread. It reads the src of the element with id
 * videoPlayer and passes it to PRDownloader, which saves the file as a timestamped .mp4 under the
 * external storage root. Download progress is drawn in animatedPie, the shared PieView. Sticky
 * SimpleEvent posts received through EventBus between onStart and onStop also update it. Once the
 * pie reaches completion, tapping it opens GalleryViewPager.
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

public class LikeDownloader extends AppCompatActivity {
    /**
     * Shared by onEvent and by the download listeners, so it must be assigned in onCreate before
     * onStart registers for events.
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
        // Passed to every BotExecutor as its storage path.
        String folderPath = Environment.getExternalStorageDirectory()+ "/Universal Youtube";
        animatedPie=findViewById(R.id.pieView);
        // Plays a one-second sweep of the empty pie when the screen opens.
        PieAngleAnimation animation = new PieAngleAnimation(animatedPie);
        animation.setDuration(1000); //This is the duration of the animation in millis
        animatedPie.startAnimation(animation);

        // Each tap builds a new BotExecutor, because an AsyncTask instance can be executed only
        // once.
        download.setOnClickListener(view -> {
            if (edittext.getText().toString().isEmpty()) {
                Toast.makeText(this, "Empty URL", Toast.LENGTH_SHORT).show();
                return;
            }
            // Set on the main thread before the task starts; the first progress callback replaces
            // it with a number.
            animatedPie.setInnerText("fetching....");



            BotExecutor bot = new BotExecutor(
                    folderPath,
                    "Jordan Youtube",
                    new BotCallBack() {
                        @Override
                        public void onMediaResult(Insta insta) {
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
                    String cleanUrl = edittext.getText().toString().trim().replace("https://like.video", "");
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


        // Fills in the field when the screen opens if the first clip item is plain text containing
        // the like.video address. Nothing starts until the user taps download.
        ClipboardManager clipboard=(ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        if (clipboard.hasPrimaryClip()) {
            if (clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);

                if (item.getText().toString().contains("https://like.video")) {

                    edittext.setText(item.getText().toString());
                    if (edittext.getText().toString().isEmpty()) {
                        Toast.makeText(this, "Empty URL", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Any sticky SimpleEvent is delivered as soon as registration happens, so the pie can show
        // a stored value at once.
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
                    Intent intent=new Intent(LikeDownloader.this, GalleryViewPager.class);
                    startActivity(intent);
                }
            });
        }

    }

    /**
     * A non-static inner class, so its download listeners can update animatedPie and show toasts
     * through LikeDownloader.this.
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

            // Uses only the first argument; the click handler passes the field text as the single
            // argument.
            String inputUrl = strings[0];
            System.out.println("my media is here "+inputUrl);
            try {
                // A blocking fetch and parse, kept on the background thread because Android does
                // not allow network calls on the main thread.
                Document doc = Jsoup.connect(inputUrl).get();
                System.out.println("ALL Logs " + doc.toString());

                System.out.println("ALL Logs 0001 " + doc.html());
                // The download URL is the src attribute of the element with id videoPlayer. Unlike
                // the meta-tag scans, this starts at most one file per page.
                Element videoPlayer = doc.getElementById("videoPlayer");

                System.out.println("SRC OF "+videoPlayer.attr("src"));

                // The file name is the current epoch milliseconds followed by "like.mp4", so a
                // clock value of 1234 gives "1234like.mp4". The file goes in a fixed folder under
                // the external storage root.
                PRDownloader.download(videoPlayer.attr("src"), Environment.getExternalStorageDirectory()+"/MicroApps Video Downloader",System.currentTimeMillis()+"like.mp4")
                        .build()
                        .setOnProgressListener(new OnProgressListener() {
                            @Override
                            public void onProgress(Progress progress) {
                                System.out.println("download progrress "+progress);
                                // Integer percentage: 512 of 2048 bytes gives 512*100/2048 = 25,
                                // and any fraction is dropped.
                                long per = progress.totalBytes > 0 ? progress.currentBytes * 100 / progress.totalBytes : 0;
                                animatedPie.setInnerText(String.valueOf(per));
                                animatedPie.setPercentage(per);

                            }
                        })
                        .start(new OnDownloadListener() {
                            @Override
                            public void onDownloadComplete() {
                                System.out.println("PR DOWNLOAD COMPLETE");

                                Toast.makeText(LikeDownloader.this, "Downloaded Successfully", Toast.LENGTH_LONG).show();
                                animatedPie.setInnerText("Complete");
                                // Once the download completes, tapping the pie opens the gallery,
                                // the same as onEvent does at 100.
                                animatedPie.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent=new Intent(LikeDownloader.this, GalleryViewPager.class);
                                        startActivity(intent);
                                    }
                                });


                            }

                            @Override
                            public void onError(Error error) {
                                System.out.println("PR DOWNLOAD ERROR "+error.toString());
                                Toast.makeText(LikeDownloader.this, "Error please try again", Toast.LENGTH_LONG).show();
                            }
                        });



            } catch (Exception e) {
                // Failures in the fetch or the lookup are logged and shown. The task still returns
                // null and onPostExecute still runs.
                Log.e("Error", "" + e.getMessage());
                Log.e("Error Trace", "" + e.toString());
                runOnUiThread(() -> Toast.makeText(LikeDownloader.this, "Error please try again", Toast.LENGTH_LONG).show());
            }
            return null;
        }


        @Override
        protected void onPostExecute(Insta insta) {
            super.onPostExecute(insta);
            // Runs on the main thread with the null result. The download started above can still
            // be in progress.
            mCallback.onMediaResult(insta);
        }
    }
}
