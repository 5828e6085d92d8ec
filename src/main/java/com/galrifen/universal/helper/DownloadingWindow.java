/*
 * Runs a service that shows a draggable overlay window with a progress pie. For each start command
 * that carries a page url, it fetches that page in a background task and downloads the media named
 * in the page's meta tags. onCreate runs first: it builds the overlay and sets animatedPie, which
 * the result callback and the download listeners later write to. The task first reads og:type into
 * the service's isvideo field, then downloads og:image as a .jpg when that flag is false, or
 * og:video as an .mp4 when it is true. Closing the overlay stops the service, and onDestroy
 * removes the window.
 */
package com.galrifen.universal.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import az.plainpie.PieView;
import az.plainpie.animation.PieAngleAnimation;

import bot.box.universal.callback.BotCallBack;
import bot.box.universal.pojo.Insta;

import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.micro.vidownloader.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class DownloadingWindow extends Service implements View.OnClickListener {
    /**
     * BotExecutor stores this as its storagePath; the download calls in doInBackground build their
     * own folder path.
     */
    String path = Environment.getExternalStorageDirectory() + "/Universal Youtube";
    String name = "Demo Youtube";
    private View mFloatingView;
    /**
     * Overlay window type, chosen in onCreate by API level.
     */
    int layoutType;


    private WindowManager mWindowManager;
    private View collapsedView;
    private View expandedView;
    private String urlstring;
    /**
     * Non-null once onCreate has run, which the framework does before any onStartCommand. The
     * fetch callback and both download listeners write their text and percentage to this one pie.
     */
    private PieView animatedPie;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Read from the "urlstring" extra; a restart with no intent, or no or an empty value,
        // shows a toast and fetches nothing.
        urlstring = intent != null ? intent.getStringExtra("urlstring") : null;
        System.out.println("fqahjsdgfhhfbc 22 "+urlstring);
        if (urlstring == null || urlstring.isEmpty()) {
            Toast.makeText(getApplication(), "Empty URL", Toast.LENGTH_SHORT).show();
            return START_STICKY;
        }
        // Each valid start command launches a new task, so several urls can be in flight at once,
        // each writing the shared isvideo field and the same pie.
        new BotExecutor(path, name, new BotCallBack() {
            @Override
            public void onMediaResult( Insta botResult) {

                // Runs from onPostExecute on the main thread after doInBackground returns.
                // botResult is always null because doInBackground only returns null, and the
                // downloads it started may still be running when this text is set.
                animatedPie.setInnerText("fetching...");

            }

        }).execute(urlstring);

        return START_STICKY;
    }
    /**
     * Written by BotExecutor's first pass over og:type and read by its second pass. A page with
     * neither matching value keeps whatever an earlier task left here, false at first.
     */
    private boolean isvideo;
    @Override
    public void onCreate() {
        System.out.println("my show number 11 ");
        super.onCreate();

        //Inflate the floating view layout we created
        mFloatingView = LayoutInflater.from(this).inflate(R.layout.layout_floating_widget, null);

        // API 26 and later require TYPE_APPLICATION_OVERLAY for overlays, and TYPE_PHONE is used
        // below that. Either type needs the draw-over-other-apps permission, or addView throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutType = WindowManager.LayoutParams.TYPE_PHONE;
        }

        //Add the view to the window
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                layoutType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // params is final so the touch listener below can capture and change it.
        // FLAG_NOT_FOCUSABLE leaves key input with the app underneath while the overlay is shown.
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mWindowManager.addView(mFloatingView, params);
        //The root element of the collapsed view layout
        collapsedView = mFloatingView.findViewById(R.id.layoutCollapsed);
        //The root element of the expanded view layout
        expandedView = mFloatingView.findViewById(R.id.layoutExpanded);

        animatedPie = mFloatingView.findViewById(R.id.pieView);

        //Set the close button
        mFloatingView.findViewById(R.id.buttonClose).setOnClickListener(this);

        // Tapping the expanded layout collapses it; nothing in this file sets a listener that
        // expands it again.
        expandedView.setOnClickListener(this);
        PieAngleAnimation pieAngleAnimation = new PieAngleAnimation(animatedPie);
        pieAngleAnimation.setDuration(1000);
        // Animates the pie's angle over 1000 ms when the overlay first appears.
        animatedPie.startAnimation(pieAngleAnimation);


        //Drag and move floating view using user's touch action.
        mFloatingView.findViewById(R.id.relativeLayoutParent).setOnTouchListener(new View.OnTouchListener() {
            // Window position and raw screen touch point captured on ACTION_DOWN; each move adds
            // the finger's offset to that starting position.
            private int initialX, initialY;
            private float initialTouchX, initialTouchY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Returning true on ACTION_DOWN claims the gesture, so the later MOVE and UP
                    // events reach this listener.
                    case MotionEvent.ACTION_DOWN:

                        //remember the initial position.
                        initialX = params.x;
                        initialY = params.y;

                        //get the touch location
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_UP:
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        //Calculate the X and Y coordinates of the view.
                        params.x = initialX + (int) (event.getRawX() - initialTouchX);
                        params.y = initialY + (int) (event.getRawY() - initialTouchY);


                        //Update the layout with new X & Y coordinate
                        mWindowManager.updateViewLayout(mFloatingView, params);
                        return true;
                }
                return false;
            }

        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view was added in onCreate, so removing it here takes the overlay off screen when
        // stopSelf or the system ends the service.
        if (mFloatingView != null) mWindowManager.removeView(mFloatingView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.buttonClose:
                //close the service and remove the floating view from screen
                stopSelf();
                break;

            case R.id.layoutExpanded:
                //collapse the view
                collapsedView.setVisibility(View.VISIBLE);
                expandedView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Creates a silent channel, then promotes the service to the foreground under notification id
     * 101 and returns that notification. It needs API 26 because NotificationChannel does.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private Notification startServiceOreoCondition() {
        NotificationChannel channel = new NotificationChannel("Downloader on call", "Downloader on call Service", NotificationManager.IMPORTANCE_NONE);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        Notification notification = new NotificationCompat.Builder(this)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .build();
        startForeground(101, notification);
        return notification;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; returning null refuses binding.
        return null;
    }

    /**
     * this is used to execute background insta task
     */
    public class BotExecutor extends AsyncTask<String, String, Insta> {

        private static final String YOUTUBE_PREFIX = "https://youtu.be/";
        private static final String INSTA_PREFIX = "https://www.instagram.com/p/.";

        private BotCallBack mCallback;


        private boolean type;

        private String fileNamePrefix;
        private String storagePath;

        /**
         * @param storagepath
         * @param fileNamePrefix
         * @param callback       it is a interface that is used to callback from aynctask
         */
        public BotExecutor(String storagepath, String fileNamePrefix, @Nullable BotCallBack callback) {
            // Stores the path and prefix and rejects a null callback up front, since onPostExecute
            // calls it unconditionally.
            this.storagePath = storagepath;
            this.fileNamePrefix = fileNamePrefix;
            if (callback == null) {
                throw new NullPointerException("must implement BotCallBack interface in your view");
            }
            mCallback = callback;
        }


        @Override
        protected Insta doInBackground(String... strings) {
            // Only the first url is used, so execute must be given at least one.
            final String url = strings[0];

            //see what type of resource we are dealing with
            try {
                // This first fetch only sets isvideo. Any network or parse failure is swallowed,
                // leaving isvideo unchanged, and the second fetch still runs.
                Document doc = Jsoup.connect(url).get();
                for (Element e : doc.getElementsByTag("meta")) {
                    // Comparisons are case-insensitive: content "video" selects video mode,
                    // "instapp:photo" selects image mode, and any other og:type leaves the mode as
                    // it was.
                    if (e.attr("property").equalsIgnoreCase("og:type")){
                        System.out.println("Download LINK 919191instatype "+e.attr("content"));
                        if (e.attr("content").equalsIgnoreCase("video")){
                            isvideo = true;
                        }else
                            if (e.attr("content").equalsIgnoreCase("instapp:photo")){
                                isvideo = false;

                        }
                    }
                }
            } catch (Exception e) {
            }
            System.out.println("my media is here " + url);
            try {
                // Second fetch of the same page. Every og:image tag starts a .jpg download when
                // isvideo is false, and every og:video tag starts an .mp4 download when it is
                // true, so a page with several such tags starts several downloads.
                Document doc = Jsoup.connect(url).get();
                System.out.println("ALL Logs " + doc.toString());
                System.out.println("ALL Logs 0001 " + doc.html());
                for (Element e : doc.getElementsByTag("meta")) {
                    if (e.attr("property").equalsIgnoreCase("og:image")) {
                        if (!isvideo){
                        System.out.println("Download LINK 919191insta "+e.attr("content"));
                        // The file name is the current time in milliseconds followed by insta.jpg,
                        // saved in a fixed folder under external storage.
                        PRDownloader.download(e.attr("content"), Environment.getExternalStorageDirectory() + "/MicroApps Video Downloader", System.currentTimeMillis() + "insta" + ".jpg")

                                .build()
                                .setOnProgressListener(new OnProgressListener() {
                                    @Override
                                    public void onProgress(com.downloader.Progress progress) {


                                        System.out.println("download progrress " + progress);

                                        // Integer percent: 2,500,000 of 10,000,000 bytes gives
                                        // 250,000,000 / 10,000,000 = 25. Multiplying before
                                        // dividing stops the percentage being truncated to 0
                                        // before the result is scaled.
                                        long per = progress.currentBytes * 100 / progress.totalBytes;
                                        animatedPie.setInnerText(String.valueOf(per));
                                        animatedPie.setPercentage(per);
                                    }
                                })
                                .start(new OnDownloadListener() {
                                    @Override
                                    public void onDownloadComplete() {

                                        System.out.println("PR DOWNLOAD COMPLETE");
                                        // Only the pie text changes on success; the percentage
                                        // stays at the last progress value.
                                        animatedPie.setInnerText("complete");

                                        Toast.makeText(getApplicationContext(), "Downloaded Successfully", Toast.LENGTH_LONG)
                                                .show();
                                    }

                                    @Override
                                    public void onError(com.downloader.Error error) {
                                        System.out.println("PR DOWNLOAD ERROR " + error.toString());

                                        Toast.makeText(getApplicationContext(), "Error please try again", Toast.LENGTH_LONG)
                                                .show();
                                    }
                                });

                    } }else if (e.attr("property").equalsIgnoreCase("og:video")) {
                        // Mirrors the image branch, with an .mp4 name and the same progress,
                        // completion and error handling.
                        if (isvideo){
                            System.out.println("Download LINK 919191instavideo "+e.attr("content"));
                            PRDownloader.download(e.attr("content"), Environment.getExternalStorageDirectory() + "/MicroApps Video Downloader", System.currentTimeMillis() + "insta" + ".mp4")

                                    .build()
                                    .setOnProgressListener(new OnProgressListener() {
                                        @Override
                                        public void onProgress(com.downloader.Progress progress) {


                                            System.out.println("download progrress " + progress);

                                            long per = progress.currentBytes * 100 / progress.totalBytes;
                                            animatedPie.setInnerText(String.valueOf(per));
                                            animatedPie.setPercentage(per);
                                        }
                                    })
                                    .start(new OnDownloadListener() {
                                        @Override
                                        public void onDownloadComplete() {

                                            System.out.println("PR DOWNLOAD COMPLETE");
                                            animatedPie.setInnerText("complete");

                                            Toast.makeText(getApplicationContext(), "Downloaded Successfully", Toast.LENGTH_LONG)
                                                    .show();
                                        }

                                        @Override
                                        public void onError(com.downloader.Error error) {
                                            System.out.println("PR DOWNLOAD ERROR " + error.toString());

                                            Toast.makeText(getApplicationContext(), "Error please try again", Toast.LENGTH_LONG)
                                                    .show();
                                        }
                                    });

                        }
                    }

                }


            } catch (Exception e) {
                // A failure in the second fetch ends the loop, but downloads already started keep
                // running.
                Log.e("Error", "" + e.getMessage());
                Log.e("Error Trace", "" + e.toString());


            }

            // Always null; the user sees results only through the download listeners and toasts.
            return null;
        }

        @Override
        protected void onPostExecute(Insta botResult) {
            super.onPostExecute(botResult);
            mCallback.onMediaResult(botResult);

        }
    }
}
