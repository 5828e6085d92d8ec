/*
 * A foreground service that watches the device image collection and posts a notification with the
 * picture whenever the newest image's path contains "WhatsApp". On Android O and later, onCreate
 * puts it in the foreground with a custom-layout notification under id 5001. Each onStartCommand
 * creates the preferences object and then replaces the content observer and the timer. The timer
 * exists only when the saved radio position equals position(). Every hours() hours, the timer
 * counts recent .jpg files in the status folder and posts a summary showing the newest one. The
 * observer and the timer both read sharedPreferences, so they rely on onStartCommand having run
 * first.
 */
package com.galrifen.universal.whatsappstatus.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.micro.vidownloader.R;

import com.galrifen.universal.SplashActivityV3;
import com.galrifen.universal.whatsappstatus.AppUtils;
import com.galrifen.universal.whatsappstatus.activity.FileViewActivity;
import com.galrifen.universal.whatsappstatus.helper.MediaPreferences;
import com.galrifen.universal.whatsappstatus.helper.NotificationValue;
import com.galrifen.universal.whatsappstatus.mediatracker.TrackerConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MyFirst extends Service {
    /**
     * Created on each start command on the main thread, so the observer's onChange is delivered on
     * the main looper.
     */
    private Handler handler;

    private int ID = 1;
    /**
     * Null until the first onStartCommand; the observer and the timer task both read it.
     */
    private MediaPreferences sharedPreferences;



    private ImageObserver imageObserver;
    private NotificationManager mNotificationManager;
    public MyFirst() {
    }


    /**
     * Holds the one active timer; each start command cancels it and replaces it, and onDestroy
     * cancels it and sets it to null.
     */
    private Timer timer;

    /** The notification-timing radio position this service serves, and its period in hours. */
    protected int position() {
        // This class returns 0 and 3: radio position 0, with a three-hour check window and timer
        // period.
        return 0;
    }

    protected int hours() {
        return 3;
    }




    @Override
    public void onCreate() {
        // Below Android O, startForeground is not called, so the service runs without a foreground
        // notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            super.startForeground(5001, newRunningNotification());
        }
        super.onCreate();
    }




    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

       sharedPreferences = new MediaPreferences(getApplicationContext());
          handler = new Handler();

        // A repeated start replaces the observer and the timer of the previous one.
        if (imageObserver != null) getContentResolver().unregisterContentObserver(imageObserver);
           imageObserver = new ImageObserver(handler);
        // Passing true for descendants makes changes to individual image rows under the collection
        // URI trigger onChange as well.
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, imageObserver);



        System.out.println("LocalHost 001 " + sharedPreferences.getRadioAleartpost());
        // A new Timer is made on every start command after cancelling the old one, so repeated
        // starts do not stack timers.
        stopTimer(timer);
        timer = new Timer();
        // every hours() hours (3 here), both as first delay and as period.
        if (sharedPreferences.getSelectedRadionPosition() == position()) {
            // With hours() at 3, both the delay and the period are 3 × 3,600,000 = 10,800,000 ms.
            // When the saved position differs, the new Timer is created but nothing is scheduled
            // on it.
            timer.scheduleAtFixedRate(new NotificationTimer(), hours() * DateUtils.HOUR_IN_MILLIS, hours() * DateUtils.HOUR_IN_MILLIS);
        }

        // START_STICKY asks the system to recreate the service after it is killed. The intent
        // argument is never read, so a null intent on restart does no harm.
        return START_STICKY;
    }



    /**
     * Keeps only .jpg or .JPG files from the status folder modified in the last 24 hours, then
     * does a linear scan for the largest lastModified. Because the comparison is strict, the first
     * listed file wins a tie.
     */
    public static File lastFileModified(String dir) {
        File statusDir = new File(AppUtils.WHATSAPP_STATUS_DIR);
        File[] files = statusDir.listFiles();
        ArrayList<File> candidates = new ArrayList<>();

        if(files!=null) {
            for (File file : files) {
                if (is24Hour(file)) {
                    if (file.getName().endsWith(".jpg") || file.getName().endsWith(".JPG")) {
                        if (!candidates.contains(file))
                            candidates.add(file);
                    }
                }
            }
            System.out.println("my in file size112a "+candidates.size());
        }
        // Starting at Long.MIN_VALUE lets any candidate beat it, even one whose lastModified is 0.
        long lastMod = Long.MIN_VALUE;
        File choice = null;
        for (File file : candidates) {
            if (file.lastModified() > lastMod) {
                choice = file;
                lastMod = file.lastModified();
                System.out.println("my in file size112b "+lastMod);
            }
        }
        System.out.println("my in file size112c "+choice.length());
        return choice;
    }
    /**
     * Sorts the whole collection by date_added descending and reads only the first row's file path
     * and MIME type. It returns null when the query yields no rows.
     */
    private @Nullable
    TargetFile readFromMediaStore(Context context, @NonNull Uri uri) {
        ContentResolver cr = context.getContentResolver();
        TargetFile targetFile=null;
        Cursor imageCursor = cr.query(uri, null, null, null,"date_added DESC");

        // newest entry only
        if (imageCursor.moveToNext()) {

                String data = imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));

                String type = imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE));
                targetFile = new TargetFile(new File(data), type);
        }


        imageCursor.close();
        return targetFile;
    }


    @Override
    public void onDestroy() {

        // The try block swallows any failure, and a failure skips every step after it, so order
        // matters: notification cancel, timer, foreground, observer.
        super.onDestroy();
        try {
            // getManager sets mNotificationManager when onCreate did not (below Android O), so
            // the timer cancel, stopForeground and the observer's removal below still run.
            getManager().cancel(5001);
            if (timer != null) {
                timer.cancel();
                timer=null;
            }
            stopForeground(true);
            getContentResolver().unregisterContentObserver(imageObserver);
        } catch (Exception e) { }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The cutoff is now minus 24 hours, and the test is strictly after it. For example, a file
     * modified 23 hours ago returns true, while one modified exactly 24 hours ago returns false.
     */
    public static boolean is24Hour(File file) {
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.HOUR, -24);
        Date cutoff = cal.getTime();
        Date fdate = new Date(file.lastModified());
        if (fdate.after(cutoff)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a low-priority auto-cancel notification on channel "1", creating that channel with
     * high importance first on Android O and later.
     */
    private Notification getNotification() {

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "1")
                .setSmallIcon(com.micro.vidownloader.R.drawable.app_icon)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setAutoCancel(true);


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


            NotificationChannel channel = new NotificationChannel("1", "WhatsAppStatusDownload", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("WhatsAppStatusDownload Notification");

            notificationManager.createNotificationChannel(channel);

        }

        return notificationBuilder.build();
    }
    /**
     * Cancelling a Timer again has no effect, so this is safe to call on an already-cancelled
     * timer. It does not clear the field; the caller replaces it.
     */
    void stopTimer(Timer timer) {
        if (timer != null) {
            try {
                timer.cancel();
            } catch (Exception e) { }

        }
    }

    /**
     * Looks up the system NotificationManager once and caches it in mNotificationManager.
     */
    private NotificationManager getManager() {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mNotificationManager;
    }
    /**
     * Builds the persistent notification from a custom RemoteViews layout. Tapping the body opens
     * SplashActivityV3; tapping the settings button opens it with the "Notification_Seting" extra.
     * It also posts the notification under 5001 itself, the same id onCreate passes to
     * startForeground.
     */
    private Notification newRunningNotification() {


        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteViews views = new RemoteViews(getPackageName(), com.micro.vidownloader.R.layout.notification_type1);

        Intent intent = new Intent(this, SplashActivityV3.class);
        intent.addCategory(getPackageName());


        PendingIntent contentIntent = PendingIntent.getActivity(this, 5001, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent settingIntent = new Intent(this, SplashActivityV3.class);
        settingIntent.putExtra("Notification_Seting",true);
        // Adds the category to intent, not settingIntent, so settingIntent carries only the extra.
        intent.addCategory(getPackageName());

        // It uses the same request code as contentIntent. The two stay separate PendingIntents
        // because Intent matching compares categories but not extras, and only intent carries a
        // category; without that, FLAG_UPDATE_CURRENT would merge them.
        PendingIntent settingPendingIntent = PendingIntent.getActivity(this, 5001, settingIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        views.setOnClickPendingIntent(com.micro.vidownloader.R.id.linear, contentIntent);
        views.setOnClickPendingIntent(com.micro.vidownloader.R.id.setting_button, settingPendingIntent);


        Notification notification;
        // On Android O and later, the channel id comes from the fcm_defaultSenderId string
        // resource. The observer's picture notifications use the same channel, so both share its
        // default importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            CharSequence name = "Northwind Saver";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(getResources()
                    .getString(com.micro.vidownloader.R.string.fcm_defaultSenderId), name, importance);

            mNotificationManager.createNotificationChannel(channel);


            Notification.Builder nb = new Notification.Builder(this,
                    getResources().getString(com.micro.vidownloader.R.string.fcm_defaultSenderId));
            nb.setCustomContentView(views);
            nb.setSmallIcon(com.micro.vidownloader.R.drawable.status_app_icon);
            notification = nb.build();

        } else {

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this,
                    getResources().getString(com.micro.vidownloader.R.string.fcm_defaultSenderId));
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                mBuilder.setSmallIcon(com.micro.vidownloader.R.drawable.status_app_icon);
            } else {
                mBuilder.setSmallIcon(com.micro.vidownloader.R.drawable.app_icon);
            }
            mBuilder.setCustomContentView(views);
            notification = mBuilder.build();
        }
        // These flags are changed after build(), directly on the Notification object, before it is
        // posted.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        mNotificationManager.notify(5001, notification);
        return notification;
    }
    /**
     * Creates a silent IMPORTANCE_NONE channel and enters the foreground under id 2 with a minimal
     * "running in background" notification.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startMyOwnForeground() {
        NotificationChannel notificationChannel = null;
        String NOTIFICATION_CHANNEL_ID = "quantum4u_notification_channel_whatsapp";
        String channelName = "northwind";
        int importance = NotificationManager.IMPORTANCE_NONE;
        notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, importance);
        notificationChannel.setLightColor(Color.BLUE);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
        NotificationCompat.Builder notificationBuilder;

        notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        Notification notification = notificationBuilder.setOngoing(true)
                .setSmallIcon(com.micro.vidownloader.R.drawable.status_app_icon)
                .setContentTitle("App is running in background")
                .setPriority(NotificationManager.IMPORTANCE_MIN)
                .setCategory(Notification.CATEGORY_SERVICE)
                .build();
        int MyService_ID=2;
        startForeground(MyService_ID, notification);
    }

    /**
     * Runs on each change to the image collection while the image setting is on. It shows a
     * big-picture notification for the newest image when its path contains "WhatsApp", and that
     * match is case-sensitive. Any exception, including the null result of an empty query, ends
     * the callback without a notification.
     */
    private class ImageObserver extends ContentObserver {



        public ImageObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            try {
                if (sharedPreferences.getSettingImage()) {
                    TargetFile targetFile = readFromMediaStore(getApplicationContext(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    String path = targetFile.file.getPath();

                    if (path.contains("WhatsApp"))
                    {
                        String bucketName = targetFile.file.getName();
                        Bitmap poster = TrackerConstant.ImageUtils.getInstant().getCompressedBitmap(targetFile.file.getPath());
                        // Saves the path of the image just announced in preferences.
                        sharedPreferences.setMediaPath(targetFile.file.getPath());
                        Intent viewIntent = new Intent(getApplicationContext(), FileViewActivity.class);
                        viewIntent.addCategory(getPackageName());

                        viewIntent.putExtra("bucketName", targetFile.file.getPath());
                        viewIntent.putExtra("noti_boolean", true);
                        // Request code 0 with FLAG_UPDATE_CURRENT means a later notification
                        // overwrites the extras. Any still-pending tap then opens the newest path.
                        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, viewIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        NotificationCompat.BigPictureStyle bigPicStyle = new NotificationCompat.BigPictureStyle();
                        bigPicStyle.bigPicture(poster);
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), getResources().getString(com.micro.vidownloader.R.string.fcm_defaultSenderId));
                        builder.setAutoCancel(true);
                        builder.setContentIntent(pendingIntent);
                        builder.setContentTitle(bucketName);
                        builder.setContentText("Touch to view");
                        builder.setStyle(bigPicStyle)
                                .build();

                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) { // WITH ICON SHOW ONLY IN 5.0-ABOVE
                            builder.setSmallIcon(com.micro.vidownloader.R.drawable.status_app_icon);
                        } else {
                            builder.setSmallIcon(com.micro.vidownloader.R.drawable.app_icon);
                        }


                        NotificationManager myNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        // A fixed id of 0 makes each new image notification replace the previous
                        // one rather than stack.
                        myNotificationManager.notify(0, builder.build());
                    }
                }
            } catch (Exception e) {
            }
        }
    }



    /**
     * Pairs a File with the MIME type string read from the same MediaStore row.
     */
    private class TargetFile {
        private File file;
        private String type;

        public TargetFile(File file, String type) {
            this.file = file;
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public File getFile() {
            return file;
        }
    }
    /**
     * Timer callbacks run on the Timer's own thread; run() only posts the scan and the
     * notification to the main looper. A file is counted when its absolute path ends in lowercase
     * ".jpg" and it was modified within the last hours() hours, while the saved position still
     * equals position(). For example, with a three-hour window, a status modified 2 hours ago is
     * counted and one modified 4 hours ago is not.
     */
    private class NotificationTimer extends TimerTask {
        @Override
        public void run() {


            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ArrayList<File> files = new ArrayList<>();
                    File directory = new File(AppUtils.WHATSAPP_STATUS_DIR);
                    File[] statusFiles = directory.listFiles();
                    if (statusFiles != null)
                    {
                        System.out.println("1100 logs check service 1");
                        for (File file : statusFiles) {
                            if (file.exists()) {
                                if (file.getAbsolutePath().endsWith(".jpg")) {
                                    if (sharedPreferences.getSelectedRadionPosition() == position()) {
                                        Calendar calendar = Calendar.getInstance();
                                        // This window matches the timer period, so each run
                                        // counts statuses since the previous run.
                                        calendar.add(Calendar.HOUR, -hours());
                                        Date fdate = new Date(file.lastModified());
                                        if (fdate.after(calendar.getTime())) {
                                            files.add(file);

                                        }
                                    }
                                }
                            }
                        }

                        // A notification is posted only when at least one file matched and the
                        // image setting is still on; the matched count is passed along.
                        if (files.size() > 0 && sharedPreferences.getSettingImage()) {
                            System.out.println("1100 logs check service 1 final size " + files.size());
                            // Shows the newest .jpg from the last 24 hours, which can differ from
                            // the files counted in the timer's window.
                            File newest = lastFileModified(AppUtils.WHATSAPP_STATUS_DIR);

                            Bitmap poster = BitmapFactory.decodeFile(newest.getAbsolutePath());
                            NotificationValue.show_new_Notification(getApplicationContext(), poster, newest.getPath(), files.size());
                        }
                    }
                }
            });
        }
    }

    /**
     * Orders files by lastModified ascending, oldest first.
     */
    private class Compare implements Comparator<File> {
        @Override
        public int compare(File f1, File f2) {
            return Long.valueOf(f1.lastModified()).compareTo(f2.lastModified());
        }
    }

}
