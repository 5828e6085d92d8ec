/*
 * Lets the user paste a video page link and saves that page's video to external storage while a
 * pie chart reports progress. A click on the download button starts a fresh BotExecutor, which
 * fetches the page off the main thread with Jsoup and scans its meta tags for an og:video:url
 * property. Each match is added to the activity's shared list and handed to PRDownloader, whose
 * listeners write percentages and the finished state back to the same PieView. When scanning ends,
 * the callback passed in from the click handler sets the pie's text; a failed fetch shows a toast
 * instead.
 */
package com.galrifen.universal.youtube;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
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

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class YoutubeDownloader extends AppCompatActivity {
    /**
     * Holds the og:video:url values of the page being read; created once in onCreate, cleared at
     * the start of each fetch, and each download takes the value just added.
     */
    private ArrayList<String> videoUrls;
    private PieView animatedPie;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloader_activity);
        final EditText edittext=findViewById(R.id.edittext);
        final Button downloadbtn=findViewById(R.id.download);
        final TextView caption=findViewById(R.id.caption);
        final ImageView thumb=findViewById(R.id.thumb);
        // Handed to BotExecutor as its storage path; the saved file's directory is built
        // separately inside doInBackground.
        final String STORAGE_PATH=Environment.getExternalStorageDirectory()
                + "/Universal Youtube";
        animatedPie=findViewById(R.id.pieView);
        // Plays a one-second angle animation on the pie as soon as the screen opens.
        PieAngleAnimation animation = new PieAngleAnimation(animatedPie);
        animation.setDuration(1000); //This is the duration of the animation in millis
        animatedPie.startAnimation(animation);
        videoUrls=new ArrayList<>();
        downloadbtn.setOnClickListener(v->{
            // Only a zero-length field is rejected here; whitespace-only text still starts a task.
            if (edittext.getText().toString().isEmpty()) {
                Toast.makeText(this,"Empty URL",Toast.LENGTH_SHORT).show();
                return;
            }
            // The lambda runs from onPostExecute, after the page has been scanned and any
            // downloads started, so the download listeners may overwrite this text.
            BotExecutor botExecutor = new BotExecutor(STORAGE_PATH, "Jordan Youtube", mediaFile ->{
                animatedPie.setInnerText("fetching...");

            });
            // A new task is built on every click because an AsyncTask instance can be executed
            // only once.
            botExecutor.execute(edittext.getText().toString());
        });
    }
    /**
     * Fetches and scans the page on a background thread, then reports through the BotCallBack on
     * the main thread.
     */
    public class BotExecutor extends AsyncTask<String, String, Insta> {
        private static final String INSTA_PREFIX = "https://www.instagram.com/p/.";
        private String storagePath;
        private String fileNamePrefix;
        private BotCallBack mCallback;
        private static final String YOUTUBE_PREFIX = "https://youtu.be/";
        private boolean type;

        /**
         * @param storagePath   the storage path must be a absolute path
         * @param fileNamePrefix example = Universal Instagram , Universal Facebook
         * @param callback      bot callback interface
         */
        public BotExecutor(String storagePath, String fileNamePrefix, BotCallBack callback) {
            this.storagePath = storagePath;
            this.fileNamePrefix = fileNamePrefix;
            // Rejecting a null callback at construction lets onPostExecute call it without a
            // check.
            if (callback == null) {
                throw new NullPointerException("must implement BotCallBack interface in your view");
            }
            this.mCallback = callback;
        }
        @Override
        protected Insta doInBackground(String... strings) {
            // Only the first argument is read; further URLs are ignored.
            String url = strings[0];
            System.out.println("my media is here "+url);
            videoUrls.clear();
            try {
                // Blocking HTTP GET plus HTML parse; a bad URL or network failure throws into the
                // catch below.
                Document doc = Jsoup.connect(url).get();
                System.out.println("ALL Logs "+doc.toString());
                System.out.println("ALL Logs 0001 "+doc.html());
                Elements elements=doc.getElementsByTag("meta");


                for (Element element:elements){
                    System.out.println("Meta data  "+element.attr("og:video:url"));
                    // Matching is case-insensitive on the property attribute, and the content
                    // attribute carries the video URL.
                    if (element.attr("property").equalsIgnoreCase("og:video:url")){
                        System.out.println("Download LINK youtude "+element.attr("content"));
                        System.out.println("Download LINK youtude arraylist "+videoUrls.size());
                        videoUrls.add(element.attr("content"));
                        System.out.println("Download LINK youtude arraylist after add data "+videoUrls.get(0));
                        // Naming the file by current milliseconds plus .mp4 gives each download
                        // its own name, for example 1700000000000.mp4.
                        PRDownloader.download(videoUrls.get(videoUrls.size() - 1), Environment.getExternalStorageDirectory()+"/MicroApps Video Downloader",System.currentTimeMillis() +".mp4")
                                .build()
                                .setOnProgressListener(new OnProgressListener() {
                                    @Override
                                    public void onProgress(com.downloader.Progress progress) {
                                        System.out.println("download progrress "+progress);
                                        // Multiplying before dividing keeps whole percentages in
                                        // long math: 2,500,000 of 10,000,000 bytes gives
                                        // 250,000,000 / 10,000,000 = 25.
                                        final long progressPercent=progress.totalBytes > 0 ? progress.currentBytes*100/progress.totalBytes : 0;
                                        animatedPie.setInnerText(String.valueOf(progressPercent));
                                        animatedPie.setPercentage(progressPercent);
                                    }
                                })

                                .start(new OnDownloadListener() {
                                    @Override
                                    public void onDownloadComplete() {
                                        System.out.println("PR DOWNLOAD COMPLETE");
                                        animatedPie.setInnerText("Complete");
                                        Toast.makeText(YoutubeDownloader.this,"Downloaded Successfully",Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void onError(com.downloader.Error error) {
                                        System.out.println("PR DOWNLOAD ERROR "+error);
                                        Toast.makeText(YoutubeDownloader.this,"Error please try again",Toast.LENGTH_LONG).show();
                                    }
                                });

                    }
                }
            } catch (Exception e) {
                // The exception is logged and shown, and the task is cancelled, so the callback
                // does not set "fetching...".
                Log.e("Error", "" + e.getMessage());
                Log.e("Error Trace", e.toString() + "");
                runOnUiThread(() -> Toast.makeText(YoutubeDownloader.this, "Error please try again", Toast.LENGTH_LONG).show());
                cancel(false);

            }
            // The result is always null, so onMediaResult always receives null.
            return null;
        }

        @Override
        protected void onPostExecute(Insta insta) {
            super.onPostExecute(insta);
            // Runs on the main thread once doInBackground returns, forwarding its result to the
            // callback supplied by the activity.
            mCallback.onMediaResult(insta);
        }

    }
}
