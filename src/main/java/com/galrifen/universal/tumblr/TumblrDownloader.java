/*
 * Lets the user fetch media from a post page and shows progress on a pie view. A URL comes from
 * the text field's button or, at launch, from a clipboard item containing "tumblr.com/post", and
 * is handed to BotExecutor. BotExecutor parses the page with Jsoup and starts a PRDownloader
 * download for every source element and every og:image meta tag. Those downloads drive
 * animatedPie's percentage and, on completion, make it open GalleryViewPager when tapped.
 * Separately, while the activity is started, sticky SimpleEvent posts on EventBus set the pie from
 * the event id and enable the same gallery tap at 100.
 */
package com.galrifen.universal.tumblr;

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

public class TumblrDownloader  extends AppCompatActivity {

    /**
     * The one progress display, written by onCreate, by onEvent and by every download listener
     * that BotExecutor starts. Concurrent downloads all write to it, so their progress values
     * interleave.
     */
    private PieView animatedPie;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloader_activity);
        EditText mediaLink = findViewById(R.id.edittext);
        Button download = findViewById(R.id.download);
        TextView postinfo = findViewById(R.id.caption);
        final ImageView img = findViewById(R.id.thumb);
        final String folderName = "Universal Youtube";
        // External storage root plus the folder name. It is passed to each BotExecutor, while the
        // downloads themselves go to a fixed folder built inside doInBackground.
        final String storagePath = Environment.getExternalStorageDirectory() + "/" + folderName;
        animatedPie = findViewById(R.id.pieView);
        // A one-second sweep plays once on creation, before any fetch has reported progress.
        PieAngleAnimation animation = new PieAngleAnimation(animatedPie);
        animation.setDuration(1000);//This is the duration of the animation in millis
        animatedPie.startAnimation(animation);

        download.setOnClickListener(v -> {
            // Only a truly empty field is rejected; a field holding just spaces is still sent to
            // the fetch.
            if (mediaLink.getText().toString().isEmpty()) {
                Toast.makeText(this, "Empty URL", Toast.LENGTH_SHORT).show();
                return;
            }

            // A new BotExecutor is built per click because an AsyncTask instance can be executed
            // only once. Its callback runs after doInBackground returns without a failure and
            // receives null.
            new BotExecutor(storagePath, "Sample Youtube", insta -> {
                animatedPie.setInnerText("fetching...");

            }).execute(mediaLink.getText().toString());
        });

        // Enter only validates: it strips "tumblr.com/post" and toasts if nothing remains, and it
        // never starts a fetch. For example, "tumblr.com/post" becomes "" and shows the toast.
        mediaLink.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    String cleanUrl = mediaLink.getText().toString().trim()
                            .replace("tumblr.com/post", "");

                    if (cleanUrl.isEmpty())
                        Toast.makeText(getApplicationContext(), "URL not valid.", Toast.LENGTH_SHORT).show();

                    // Consuming the key-down Enter stops the field from handling it; all other
                    // keys and key-up events return false and pass through.
                    return true;
                }
                return false;
            }
        });

        // At launch, a plain-text first clipboard item containing "tumblr.com/post" is copied into
        // the field and fetched without a click.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboard.hasPrimaryClip()) {
            if (clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                if (item.getText().toString().contains("tumblr.com/post")) {
                    mediaLink.setText(item.getText().toString());
                    // The text just set contains a non-empty substring, so this toast cannot fire
                    // here; and with no return, the fetch below would run anyway.
                    if (mediaLink.getText().toString().isEmpty())
                        Toast.makeText(this, "Empty URL", Toast.LENGTH_SHORT).show();

                    new BotExecutor(storagePath, "Sample Youtube", insta -> {
                        animatedPie.setInnerText("fetching...");

                    }).execute(mediaLink.getText().toString());
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with onStop, so SimpleEvent is delivered only while the activity
        // is started. A pending sticky event is delivered as soon as it registers.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Remove sticky event
        MessageEvent stickyEvent = EventBus.getDefault().getStickyEvent(MessageEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }
    /**
     * Sticky delivery hands over the latest SimpleEvent on registration. MAIN_ORDERED queues it on
     * the main thread, which the view calls need.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(SimpleEvent event) {
        System.out.println("gasDJas eceedvwdbsv " + event.getId());
        // The id serves as both the pie label and its percentage; exactly 100 also makes the pie
        // open the gallery when tapped.
        animatedPie.setInnerText(String.valueOf(event.getId()));
        animatedPie.setPercentage(event.getId());
        if (event.getId() == 100) {
            animatedPie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TumblrDownloader.this, GalleryViewPager.class);
                    startActivity(intent);
                }
            });
        }
    }



    /**
     * An inner, non-static class, so the download listeners can reach animatedPie and start
     * activities from TumblrDownloader.
     */
    public class BotExecutor extends AsyncTask<String, String, Insta> {

        private static final String INSTA_PREFIX = "https://www.instagram.com/p/.";
        private static final String YOUTUBE_PREFIX = "https://youtu.be/";
        private BotCallBack mCallback;
        private boolean type;
        private String storagePath, fileNamePrefix;

        public BotExecutor(String storagePath, String fileNamePrefix, BotCallBack mCallback) {
            this.storagePath = storagePath;
            this.fileNamePrefix = fileNamePrefix;
            // A missing callback fails at construction, before any network work starts.
            if (mCallback == null) {
                throw new NullPointerException("must implement BotCallBack interface in your view");
            }
            this.mCallback = mCallback;
        }


        @Override
        protected Insta doInBackground(String... strings) {
            // Only the first argument is read; executing with no argument throws here, outside the
            // try block.
            String url = strings[0];
            System.out.println("my media is here " + url);
            try {
                // A blocking GET and HTML parse, run on the AsyncTask background thread. Any
                // failure from here on is caught and logged below.
                Document document = Jsoup.connect(url).get();
                System.out.println("ALL Logs " + document.toString());
                System.out.println("ALL Logs 0001 " + document.html());
                final Elements metaTags = document.getElementsByTag("meta");
                final Elements sources = document.select("source");


                for (Element link : sources) {
                    String srcLink = link.attr("src");
                    System.out.println("sdfvhds " + srcLink);
                    // Jsoup's attr gives an empty string, not null, for a missing attribute, so
                    // every source element reaches the download call.
                    if (srcLink != null) {

                        // Each file is named from the current milliseconds and the element's
                        // place on the page plus a suffix, so downloads started in the same
                        // millisecond still get their own names.
                        PRDownloader.download(srcLink, Environment.getExternalStorageDirectory() + "/MicroApps Video Downloader", System.currentTimeMillis() + "_" + sources.indexOf(link) + "tum.mp4").build().setOnProgressListener(new OnProgressListener() {
                            @Override
                            public void onProgress(Progress progress) {

                                System.out.println("download progrress " + progress);
                                // Integer percent, computed as current times 100 over total. For
                                // example, 512 of 2048 bytes gives 51200 / 2048 = 25. An unknown
                                // total (zero or less) shows 0.
                                long progressPercent = progress.totalBytes > 0 ? (progress.currentBytes * 100) / progress.totalBytes : 0;
                                animatedPie.setInnerText(String.valueOf(progressPercent));
                                animatedPie.setPercentage(progressPercent);
                            }
                        }).start(new OnDownloadListener() {
                            @Override
                            public void onDownloadComplete() {
                                System.out.println("PR DOWNLOAD COMPLETE");
                                animatedPie.setInnerText("Complete");
                                animatedPie.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(TumblrDownloader.this, GalleryViewPager.class);
                                        startActivity(intent);
                                    }
                                });
                            }

                            @Override
                            public void onError(Error error) {
                                // Failures of source-element downloads are only logged; the user
                                // sees no toast, unlike the og:image path.
                                System.out.println("PR DOWNLOAD ERROR " + error);
                            }
                        });

                    }
                }
                for (Element link : metaTags) {
                    System.out.println("Meta data  " + link.attr("og:image"));
                    // The match is case-insensitive, so "OG:IMAGE" also counts; the image URL is
                    // read from the tag's content attribute.
                    if (link.attr("property").equalsIgnoreCase("og:image")) {

                        String srcLink = link.attr("content");

                        // Images go to the same folder as the source downloads, but with a
                        // different name suffix.
                        PRDownloader.download(srcLink, Environment.getExternalStorageDirectory() + "/MicroApps Video Downloader", System.currentTimeMillis() + "_" + metaTags.indexOf(link) + "tum.jpg").build().setOnProgressListener(new OnProgressListener() {
                            @Override
                            public void onProgress(Progress progress) {

                                System.out.println("download progrress " + progress);
                                long progressPercent = progress.totalBytes > 0 ? (progress.currentBytes * 100) / progress.totalBytes : 0;
                                animatedPie.setInnerText(String.valueOf(progressPercent));
                                animatedPie.setPercentage(progressPercent);
                            }
                        }).start(new OnDownloadListener() {
                            @Override
                            public void onDownloadComplete() {
                                System.out.println("PR DOWNLOAD COMPLETE");
                                animatedPie.setInnerText("Complete");
                                Toast.makeText(TumblrDownloader.this,"Downloaded Successfully",Toast.LENGTH_LONG).show();
                                animatedPie.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(TumblrDownloader.this, GalleryViewPager.class);
                                        startActivity(intent);
                                    }
                                });
                            }

                            @Override
                            public void onError(Error error) {
                                // Image download failures show a toast and are logged.
                                Toast.makeText(TumblrDownloader.this,"Error please try again",Toast.LENGTH_LONG).show();
                                System.out.println("PR DOWNLOAD ERROR " + error);
                            }
                        });


                    }
                }


            } catch (Exception e) {
                Log.e("Error", "" + e.getMessage());
                Log.e("Error Trace", "" + e.toString());
                // The user is told, and cancelling keeps onPostExecute from setting "fetching...".
                runOnUiThread(() -> Toast.makeText(TumblrDownloader.this, "Error please try again", Toast.LENGTH_LONG).show());
                cancel(false);
            }
            // Always returns null, even on success, so onPostExecute passes null to the callback.
            return null;
        }

        @Override
        protected void onPostExecute(Insta s) {
            super.onPostExecute(s);
            // Runs on the main thread once the page has been parsed and the downloads started, so
            // the "fetching..." text appears after that point.
            mCallback.onMediaResult(s);
        }
    }
}
