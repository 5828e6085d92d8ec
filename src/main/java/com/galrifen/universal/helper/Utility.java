/*
 * Static helpers for media-store lookups and deletes, file-size and file-name formatting, a
 * density-based image size, and posting a notification. getPath, getFileName and
 * deleteFileFromMediaStore query or delete through a ContentResolver. createNotification creates a
 * channel on API 26 and later, then posts under NOTIFICATION_ID.
 */
package com.galrifen.universal.helper;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import app.PrintLog;

import com.micro.vidownloader.R;
import com.galrifen.universal.launcher.MainActivityLauncher;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

public class Utility {
    /**
     * Not final; createNotification uses it as both the PendingIntent request code and the notify
     * id, so each post replaces the previous one, and any assignment changes both uses.
     */
    public static int NOTIFICATION_ID=101;

    /**
     * Returns the date-taken value of the first row for the given media uri.
     */
    public static String getPath(Activity activity, Uri uri) {
        String path = null;

        // All four columns are requested and must exist, because getColumnIndexOrThrow throws
        // IllegalArgumentException otherwise, though only DATE_TAKEN is read.
        String[] mediaData = {
                MediaStore.Images.Media.DATA,MediaStore.Images.Media.BUCKET_DISPLAY_NAME,MediaStore.Images.Media.DISPLAY_NAME,MediaStore.Images.Media.DATE_TAKEN};
        Cursor cursor = activity.getContentResolver().query(uri, mediaData, null, null, null);
        if (cursor != null) {
            int colum_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int colum_index1 = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int colum_index2 = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
            int colum_index3 = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN);

            // An empty result leaves path null.
            if (cursor.moveToFirst()) {
                path = cursor.getString(colum_index3);
            }
            System.out.println("Utility.getPath "+colum_index3+" "+colum_index2+" "+colum_index + " " + colum_index1);
            cursor.close();
        }

        return path;
    }


    public static boolean deleteFileFromMediaStore(final ContentResolver contentResolver, final File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        final Uri uri = MediaStore.Files.getContentUri("external");
        // Deletes rows whose DATA column equals the canonical path. On a zero count it retries
        // with the absolute path, but only when the two paths differ, for example when the file
        // was reached through a symlink or a .. segment.
        final int result = contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
        System.out.println("<<<checking GalleryActivity.deleteFileFromMediaStore() " + result);
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                int result1 = contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
                System.out.println("<<<checking GalleryActivity.deleteFileFromMediaStore() " + result1);
                // The retry counts as success only when exactly one row was deleted, while the
                // first attempt accepts any non-zero count.
                if (result1 == 1) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public static String getFileSize(long size) {
        // Zero and negative sizes return "0" with no unit.
        if (size <= 0)
            return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // Picks the power of 1024: 1536 bytes gives log10(1536)/log10(1024) ≈ 1.06, so 1 group,
        // and 1536/1024 = 1.5 is shown as "1.5 KB". The index stays within units only for sizes
        // below 1024^5 bytes.
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        // The pattern keeps at most one decimal and groups thousands, using the default locale's
        // separators.
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
    public static String getFileName(final Activity activity, final Uri uri) {
        String result = null;
        // The uri must have a scheme. For content uris, the provider's DISPLAY_NAME from the first
        // row is used.
        if (uri.getScheme().equals("content")) {
            final Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                }
            }
            catch (Throwable th) {
                // Any failure while reading still closes the cursor before the error propagates.
                if (cursor != null) cursor.close();
                throw th;
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        // Falls back to the last path segment: /storage/Movies/clip.mp4 gives clip.mp4, and a path
        // with no slash is returned whole.
        if (result == null) {
            result = uri.getPath();
            final int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    public static int getImageSize(Activity activity){
        int imageSize = 100;
        int density = activity.getResources().getDisplayMetrics().densityDpi;

        // Only the six listed densities change the size; any other value, such as 420 dpi, keeps
        // the default of 100.
        switch (density){
            case DisplayMetrics.DENSITY_LOW:
                imageSize = 80;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                imageSize = 100;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                imageSize = 130;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                imageSize = 180;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                imageSize = 200;
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                imageSize = 220;
                break;

        }
        return imageSize;
    }



    public static void createNotification(Context activity,double percent) {
        PrintLog.print("Before lunch logs 03");
        NotificationManager notificationManager =
                (NotificationManager)activity.
                        getSystemService(Context.NOTIFICATION_SERVICE);

        Intent resultIntent = new Intent(activity, MainActivityLauncher.class);
        // Adds the package name as a category on the launch intent.
        resultIntent.addCategory(activity.getPackageName());

        // FLAG_UPDATE_CURRENT reuses an existing PendingIntent with the same request code and
        // replaces its extras with this intent's.
        PendingIntent resultPIntent = PendingIntent.getActivity(activity,
                NOTIFICATION_ID,
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews mContentView = new RemoteViews(activity.getPackageName(),
                R.layout.notification_type1);
        // The channel id comes from a string resource. Creating a channel with an id that already
        // exists keeps its original importance.
        final String  CHANNEL_ID = activity.getResources().getString(R.string.fcm_defaultSenderId);
        final String CHANNEL_NAME = "CHANNEL_NAME";
        final String NOTIFICATION_CHANNEL_DISCRIPTION = "NOTIFICATION_CHANNEL_DISCRIPTION";
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            mChannel.setDescription(NOTIFICATION_CHANNEL_DISCRIPTION);
            notificationManager.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(activity, CHANNEL_ID)
                .setContentTitle("test")
                .setCustomContentView(mContentView);
        mBuilder.setContentIntent(resultPIntent);
        // API 21 and later use the status-bar icon; older devices use the app icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSmallIcon(R.drawable.status_app_icon);
        } else {
            mBuilder.setSmallIcon(R.drawable.app_icon);
        }



        Notification notification = mBuilder.build();
        notification.contentIntent = resultPIntent;
        // Auto-cancel removes the notification when it is tapped; sound and vibration use the
        // system defaults.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        //if you want the phone to vibrate, use this
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        //send the notification; the same id replaces an older one
        notificationManager.notify(NOTIFICATION_ID, notification);
    }


    @RequiresApi(Build.VERSION_CODES.O)
    private String createNotificationChannel(String channelId, String channelName, Context context){
        NotificationChannel chan = new NotificationChannel(channelId,
                channelName, NotificationManager.IMPORTANCE_NONE);
        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager service = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        service.createNotificationChannel(chan);
        return channelId;
    }
}
