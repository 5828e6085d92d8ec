/*
 * Activity that takes a post link, typed in or prefilled from the clipboard, and fetches that page
 * with Jsoup on a background AsyncTask. It reads the page's Open Graph meta tags to choose between
 * image and video, then hands the media URL to PRDownloader, which saves it under external
 * storage. The isvideo field is shared state: the first page scan sets it and the second scan
 * reads it to pick og:image or og:video tags. Download progress and sticky SimpleEvent posts from
 * the EventBus both drive the PieView percentage. Once a download completes, or an event reports
 * 100, tapping the pie opens GalleryViewPager.
 */
package com.galrifen.universal.instagram;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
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

import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.micro.vidownloader.R;
import com.galrifen.universal.gallery.GalleryViewPager;
import com.galrifen.universal.helper.SimpleEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class InstagramDownloader extends AppCompatActivity {
    private static final String TAG = "BroadcastTest";
    /**
     * Post URL prefix. The clipboard check uses it as a regular expression with (.*) appended, so
     * its dots match any character. The Enter handler strips it out to leave only the post part.
     */
    private final String instaLink = "https://www.instagram.com/p/";
    private EditText input;
    private PieView animatedPie;
    /**
     * Set by the og:type scan in doInBackground and read by the second scan. It keeps its last
     * value between runs, so a page with no og:type tag, or an unmatched type, reuses the previous
     * choice; it is false before any run.
     */
    private boolean isvideo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloader_activity);
        input = findViewById(R.id.edittext);
        Button download = findViewById(R.id.download);
        final TextView caption = findViewById(R.id.caption);
        final ImageView thumb = findViewById(R.id.thumb);
        animatedPie = findViewById(R.id.pieView);

        // Plays a one-second angle animation on the pie when the screen opens.
        PieAngleAnimation animation = new PieAngleAnimation(animatedPie);
        animation.setDuration(1000);
        animatedPie.startAnimation(animation);

        final String destPath = Environment.getExternalStorageDirectory() + "/Universal Youtube";
        // Each click builds a new BotExecutor from the raw field text, since one AsyncTask
        // instance can execute only once.
        download.setOnClickListener(view -> {
            if (input.getText().toString().isEmpty()) {
                Toast.makeText(InstagramDownloader.this, "Empty URL", Toast.LENGTH_SHORT).show();
                return;
            }

            // The callback runs on the main thread from onPostExecute once both page scans have
            // returned. It receives the task's null result and only sets the pie text.
            BotExecutor botExecutor = new BotExecutor(destPath, "Sample Youtube", new BotCallBack() {
                @Override
                public void onMediaResult(Insta insta) {
                    animatedPie.setInnerText("fetching...");
                }
            });
            botExecutor.execute(input.getText().toString());
        });
        input.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled, so one Enter press acts once rather than also on
                // key-up. Returning true consumes Enter, so the EditText does not handle that key
                // itself.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            // Trims spaces and removes the post prefix. For example, a field
                            // holding only the prefix leaves an empty string and shows the invalid
                            // toast.
                            String url = input.getText().toString().trim().replace(instaLink, "");
                            if (url.isEmpty()) {
                                Toast.makeText(getApplicationContext(), "URL not valid.", Toast.LENGTH_SHORT).show();

                            }
                            return true;
                    }
                }
                // Other keys, and key-up events, fall through to the EditText's default handling.
                return false;
            }
        });


        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        // Prefill the input with an Instagram post link found on the clipboard.
        if (clipboard.hasPrimaryClip() && (clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))) {
            // Only the first item of the primary clip is examined.
            ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
            // String.matches needs the whole text to match, so the text must begin with the
            // prefix; (.*) accepts any remainder, including none.
            if (item.getText().toString().matches(instaLink + "(.*)")) {
                input.setText(item.getText().toString());
                if (input.getText().toString().isEmpty()) {
                    Toast.makeText(InstagramDownloader.this, "Empty URL", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits onEvent delivery to while the
        // activity is started. Because onEvent is sticky, the last SimpleEvent posted earlier is
        // delivered right after registering.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Removing the last sticky MessageEvent from the default bus stops it from being
        // redelivered to later subscribers.
        MessageEvent stickyEvent = EventBus.getDefault().getStickyEvent(MessageEvent.class);
// Better check that an event was actually posted before
        if (stickyEvent != null) {
// "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread, so pie updates never run on the posting
     * thread and arrive in posting order.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(SimpleEvent event) {
        System.out.println("gasDJas eceedvwdbsv " + event.getId());
        // The event id is used directly as the percentage: id 42 shows the text 42 and a 42
        // percent fill. Only an id of exactly 100 turns the pie into a link to the gallery.
        animatedPie.setInnerText(String.valueOf(event.getId()));
        animatedPie.setPercentage(event.getId());
        if (event.getId() == 100) {
            animatedPie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(InstagramDownloader.this, GalleryViewPager.class);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Non-static inner task, so it reaches the activity's isvideo field, its animatedPie and its
     * context for toasts and intents.
     */
    public class BotExecutor extends AsyncTask<String, String, Insta> {
        private static final String YOUTUBE_PREFIX = "https://youtu.be/";
        private static final String INSTA_PREFIX = "https://www.instagram.com/p/.";

        private String storagePath;
        private String fileNamePrefix;
        private BotCallBack mCallback;
        private boolean type;


        /**
         * @param storagePath:    storage path for the downloaded data.
         * @param fileNamePrefix, prefix for the downloaded file names.
         * @param mCallback,      receives the result once the task has finished.
         */
        public BotExecutor(String storagePath, String fileNamePrefix, BotCallBack mCallback) {
            this.storagePath = storagePath;
            this.fileNamePrefix = fileNamePrefix;
            // The null check at construction lets onPostExecute call the callback without checking
            // again.
            if (mCallback == null) {
                throw new NullPointerException("must implement BotCallBack interface in your view");
            }
            this.mCallback = mCallback;
        }

        @Override
        protected Insta doInBackground(String... strings) {
            // Only the first execute argument is used as the page URL.
            String url = strings[0];

            // First pass: fetches the page and scans every meta tag for og:type, where a later tag
            // overrides an earlier one. Any failure is swallowed, so the second pass still runs
            // with the previous isvideo value.
            try {
                Document doc = Jsoup.connect(url).get();
                Elements metalinks = doc.getElementsByTag("meta");


                for (Element meta : metalinks) {
                    if (meta.attr("property").equalsIgnoreCase("og:type")) {
                        System.out.println("Download LINK 919191instatype " + meta.attr("content"));
                        // Matching ignores case: video sets video mode, the photo type sets image
                        // mode, and any other content leaves isvideo unchanged.
                        if (meta.attr("content").equalsIgnoreCase("video")) {
                            isvideo = true;
                        } else if (meta.attr("content").equalsIgnoreCase("instapp:photo")) {
                            isvideo = false;
                        }


                    }


                }


            } catch (Exception e) {

            }

            System.out.println("my media is here " + strings[0]);
            // Second pass fetches the same page again. It starts a download for every og:image tag
            // in image mode, or for every og:video tag in video mode, so a page with several
            // matching tags queues several files.
            try {
                Document document = Jsoup.connect(url).get();
                System.out.println("ALL Logs " + document.toString());
                System.out.println("ALL Logs 0001 " + document.html());

                Elements metalinks = document.getElementsByTag("meta");
                for (Element meta : metalinks) {
                    if (meta.attr("property").equalsIgnoreCase("og:image") && isvideo == false) {
                        System.out.println("Download LINK 919191insta " + meta.attr("content"));
                        // The file name is the current time in milliseconds followed by insta.jpg,
                        // so runs started at different milliseconds write different files.
                        PRDownloader.download(meta.attr("content"), Environment.getExternalStorageDirectory() + "/MicroApps Video Downloader", System.currentTimeMillis() + "insta.jpg")
                                .build()
                                .setOnProgressListener(new OnProgressListener() {
                                    @Override
                                    public void onProgress(com.downloader.Progress progress) {
                                        System.out.println("download progrress " + progress);

                                        // Integer percentage: 512 of 2048 bytes gives 512*100/2048
                                        // = 25. Multiplying before dividing keeps the result from
                                        // truncating to 0 before the transfer is complete.
                                        long progressPercent = progress.totalBytes > 0 ? progress.currentBytes * 100 / progress.totalBytes : 0;
                                        animatedPie.setInnerText(String.valueOf(progressPercent));
                                        animatedPie.setPercentage(progressPercent);

                                    }
                                })
                                .start(new OnDownloadListener() {
                                    @Override
                                    public void onDownloadComplete() {
                                        System.out.println("PR DOWNLOAD COMPLETE");
                                        animatedPie.setInnerText("complete tap to open");
                                        Toast.makeText(InstagramDownloader.this, "Downloaded Successfully", Toast.LENGTH_LONG).show();
                                        // The pie gets its click listener only on completion, so
                                        // through this path tapping it earlier does nothing.
                                        animatedPie.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent intent = new Intent(InstagramDownloader.this, GalleryViewPager.class);
                                                startActivity(intent);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError(com.downloader.Error error) {
                                        System.out.println("PR DOWNLOAD ERROR " + error.toString());
                                        Toast.makeText(InstagramDownloader.this, "Error please try again", Toast.LENGTH_LONG).show();
                                    }
                                });
                    } else if (meta.attr("property").equalsIgnoreCase("og:video") && isvideo == true) {
                        System.out.println("Download LINK 919191instavideo " + meta.attr("content"));
                        PRDownloader.download(meta.attr("content"), Environment.getExternalStorageDirectory() + "/MicroApps Video Downloader", System.currentTimeMillis() + "insta.mp4")
                                .build()
                                .setOnProgressListener(new OnProgressListener() {
                                    @Override
                                    public void onProgress(com.downloader.Progress progress) {
                                        System.out.println("download progrress " + progress);
                                        long progressPercent = progress.totalBytes > 0 ? progress.currentBytes * 100 / progress.totalBytes : 0;
                                        animatedPie.setInnerText(String.valueOf(progressPercent));
                                        animatedPie.setPercentage(progressPercent);

                                    }
                                })
                                .start(new OnDownloadListener() {
                                    @Override
                                    public void onDownloadComplete() {
                                        System.out.println("PR DOWNLOAD COMPLETE");
                                        animatedPie.setInnerText("complete");
                                        Toast.makeText(InstagramDownloader.this, "Downloaded Successfully", Toast.LENGTH_LONG).show();
                                        animatedPie.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent intent = new Intent(InstagramDownloader.this, GalleryViewPager.class);
                                                startActivity(intent);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError(com.downloader.Error error) {
                                        System.out.println("PR DOWNLOAD ERROR " + error.toString());
                                        Toast.makeText(InstagramDownloader.this, "Error please try again", Toast.LENGTH_LONG).show();
                                    }
                                });
                    }
                }
            } catch (Exception e) {
                // Fetch or parse failures of the second pass are logged and shown, and the task is
                // cancelled, so the callback does not set "fetching...".
                Log.e("Error", "" + e.getMessage());
                Log.e("Error Trace", "" + e.toString());
                runOnUiThread(() -> Toast.makeText(InstagramDownloader.this, "Error please try again", Toast.LENGTH_LONG).show());
                cancel(false);
            }
            // Always null: results reach the UI through the download listeners, not through
            // onPostExecute.
            return null;
        }

        @Override
        protected void onPostExecute(Insta insta) {
            super.onPostExecute(insta);
            // Runs on the main thread after doInBackground returns, which can be before the
            // downloads it started have finished.
            mCallback.onMediaResult(insta);
        }
    }
}
