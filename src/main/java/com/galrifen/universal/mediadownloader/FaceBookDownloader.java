/*
 * Lets the user give a page address by typing it or by copying it to the clipboard, then downloads
 * the video the page names. A tap creates a BotExecutor. The BotExecutor fetches the page with
 * Jsoup on a background thread and passes every meta tag whose property is og:video to
 * PRDownloader, which saves the file as a timestamped .mp4 under the external storage root.
 * Download progress is drawn in animatedPie, the shared PieView, as a whole-number percentage.
 * Sticky SimpleEvent posts also update the pie; EventBus delivers them only between onStart and
 * onStop. After a download completes, or after an event reports 100, tapping the pie opens
 * GalleryViewPager.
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

public class FaceBookDownloader extends AppCompatActivity {
    /**
     * Shared by onEvent and by the BotExecutor listeners, so it must be assigned in onCreate
     * before onStart registers for events; any sticky event is delivered as soon as registration
     * happens.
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
        // Plays a one-second sweep of the empty pie when the screen opens, before any progress
        // value has been set.
        PieAngleAnimation animation = new PieAngleAnimation(animatedPie);
        animation.setDuration(1000); //This is the duration of the animation in millis
        animatedPie.startAnimation(animation);

        // Each tap builds a new BotExecutor, because an AsyncTask instance can be executed only
        // once and a second execute call would throw.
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
                    String cleanUrl = edittext.getText().toString().trim().replace("https://www.facebook.com", "");
                    if (cleanUrl.isEmpty()) {
                        Toast.makeText(getApplicationContext(), "URL not valid.", Toast.LENGTH_SHORT).show();
                    }

                    // Returning true consumes every Enter key-down, so it never reaches the field.
                    // Every other key returns false and goes to the EditText as usual.
                    return true;
                }
                return false;
            }
        });


        // Fills in the field when the screen opens if the clipboard holds plain text that contains
        // the Facebook address. Nothing is downloaded here; the user still has to tap download.
        ClipboardManager clipboard=(ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        if (clipboard.hasPrimaryClip()) {
            if (clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                // Reads only the first item of the primary clip.
                ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);

                if (item.getText().toString().contains("https://www.facebook.com")) {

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
        // Registering here makes EventBus deliver any sticky SimpleEvent at once, so the pie can
        // show a stored percentage before the user does anything.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Only a sticky MessageEvent is cleared. A sticky SimpleEvent stays with EventBus and is
        // delivered to onEvent again on the next onStart.
        MessageEvent stickyEvent = EventBus.getDefault().getStickyEvent(MessageEvent.class);
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // if desired  "consume"   the event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }

    }

    /**
     * MAIN_ORDERED queues delivery on the main thread even when the event is posted there, so the
     * pie is always changed on the UI thread. The event id is used directly as both the label and
     * the percentage.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(SimpleEvent event) {
        System.out.println("gasDJas eceedvwdbsv "+event.getId());

        animatedPie.setInnerText(String.valueOf  (event.getId()));
        animatedPie.setPercentage(event.getId());

        // Only an id of exactly 100 attaches the gallery shortcut; a lower id just moves the pie.
        if (event.getId()==100){
            animatedPie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(FaceBookDownloader.this, GalleryViewPager.class);
                    startActivity(intent);
                }
            });
        }

    }

    /**
     * A non-static inner class, so its listeners can reach animatedPie and
     * FaceBookDownloader.this. The activity stays referenced for as long as the task and its
     * download listeners do.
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

            // Uses only the first argument; the click handler always passes exactly one string.
            String inputUrl = strings[0];
            System.out.println("my media is here "+inputUrl);
            try {
                // A blocking fetch and parse. It must stay in doInBackground, because Android does
                // not allow network calls on the main thread.
                Document doc = Jsoup.connect(inputUrl).get();
                System.out.println("ALL Logs " + doc.toString());

                System.out.println("ALL Logs 0001 " + doc.html());
                // Scans every meta tag. Each tag whose property equals og:video, ignoring case,
                // starts its own download, so a page with two such tags produces two files.
                Elements metaTags = doc.getElementsByTag("meta");

                for (Element meta : metaTags) {
                    System.out.println("Meta data  "+meta.attr("og:video"));
                    if (meta.attr("property").equalsIgnoreCase(
                       "og:video"))
                    {
                        System.out.println("Download LINK facebook "+meta.attr("content"));
                        // The file name is the current epoch milliseconds followed by "fb.mp4", so
                        // a clock value of 1234 gives "1234fb.mp4". The file goes in a fixed
                        // folder under the external storage root.
                        PRDownloader.download(meta.attr("content"), Environment.getExternalStorageDirectory()+"/MicroApps Video Downloader",System.currentTimeMillis()+"fb.mp4")
                                .build()
                                .setOnProgressListener(new OnProgressListener() {
                                    @Override
                                    public void onProgress(Progress progress) {
                                        System.out.println("download progrress "+progress);
                                        // Integer percentage: 2500 of 10000 bytes gives
                                        // 2500*100/10000 = 25, and any fraction is dropped.
                                        long per = progress.totalBytes > 0 ? progress.currentBytes * 100 / progress.totalBytes : 0;
                                        animatedPie.setInnerText(String.valueOf(per));
                                        animatedPie.setPercentage(per);

                                    }
                                })
                                .start(new OnDownloadListener() {
                                    @Override
                                    public void onDownloadComplete() {
                                        System.out.println("PR DOWNLOAD COMPLETE");

                                        animatedPie.setInnerText("Complete");
                                        Toast.makeText(FaceBookDownloader.this, "Downloaded Successfully", Toast.LENGTH_LONG).show();
                                        // The same gallery shortcut that onEvent attaches at 100.
                                        animatedPie.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent intent=new Intent(FaceBookDownloader.this, GalleryViewPager.class);
                                                startActivity(intent);
                                            }
                                        });


                                    }

                                    @Override
                                    public void onError(Error error) {
                                        System.out.println("PR DOWNLOAD ERROR "+error);
                                        Toast.makeText(FaceBookDownloader.this, "Error please try again", Toast.LENGTH_LONG).show();
                                    }
                                });



                    }
                }

            } catch (Exception e) {
                // Any failure in the fetch, the parse or the download setup is logged and shown.
                // The task is cancelled, so the callback does not set "fetching...".
                Log.e("Error", "" + e.getMessage());
                Log.e("Error Trace", "" + e.toString());
                runOnUiThread(() -> Toast.makeText(FaceBookDownloader.this, "Error please try again", Toast.LENGTH_LONG).show());
                cancel(false);
            }
            return null;
        }


        @Override
        protected void onPostExecute(Insta insta) {
            super.onPostExecute(insta);
            // Runs on the main thread. Downloads started in doInBackground can still be in
            // progress when this runs.
            mCallback.onMediaResult(insta);
        }
    }
}
