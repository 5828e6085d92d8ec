package com.galrifen.universal.whatsappstatus.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.micro.vidownloader.R;
import com.galrifen.universal.whatsappstatus.activity.StoryViewActivity;

/**
 * The notification the status notifier services post when new statuses arrived.
 */
public class NotificationValue {

    private static final String CHANNEL_ID = "1";
    private static final int NOTIFICATION_ID = 1;

    /**
     * Shows poster (the newest status picture, decoded by the caller from path) with the number of
     * new statuses. A tap opens StoryViewActivity as a notification launch, which plays the newest
     * count statuses as a story. A later call replaces the notification.
     */
    public static void show_new_Notification(Context context, Bitmap poster, String path, int count) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "WhatsAppStatusDownload", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("WhatsAppStatusDownload Notification");
            manager.createNotificationChannel(channel);
        }

        Intent intent = new Intent(context, StoryViewActivity.class);
        intent.putExtra("isNotification", true);
        intent.putExtra("latestFiles", count);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.status_app_icon)
                .setLargeIcon(poster)
                .setContentTitle(count + " new status")
                .setContentText("Touch to view")
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(poster))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
