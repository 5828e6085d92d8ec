/*
 * Posts or refreshes one ongoing download-progress notification that opens SplashActivityV3 when
 * tapped. Each call rebuilds the intent, the channel and the notification from scratch and posts
 * them under the same id. Repeated calls therefore replace the bar already shown instead of adding
 * new notifications.
 */
package com.galrifen.universal.app_notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.micro.vidownloader.R;
import com.galrifen.universal.SplashActivityV3;

public class AppNotification {

    /**
     * Used both as the PendingIntent request code and as the notification id. Keeping the same
     * value on every call is what makes each post replace the previous one.
     */
    int NOTIFICATION_ID = 101;
    Intent notificationIntent;

    public void updateProgressNotification(Context context, int progress) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationIntent = new Intent(context, SplashActivityV3.class);
        notificationIntent.addCategory(context.getPackageName());
        // FLAG_UPDATE_CURRENT reuses the one PendingIntent for this request code and refreshes its
        // intent rather than creating another.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Notification channels exist only from Android O. Creating a channel whose id already
        // exists is accepted by NotificationManager, so doing it on every update is allowed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(context.getResources().getString(R.string.fcm_defaultSenderId), context.getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription(context.getResources().getString(R.string.app_name));

            mNotificationManager.createNotificationChannel(mChannel);
        }
        // The channel id used here must match the one registered above, or the notification has no
        // channel on O and later.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, context.getResources().getString(R.string.fcm_defaultSenderId))
                .setContentTitle("Downloading Media Files")
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setProgress(100, progress, false);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSmallIcon(R.drawable.status_app_icon);
        } else {
            mBuilder.setSmallIcon(R.drawable.app_icon);
        }

        Notification notification = mBuilder.build();
        // The tap target is set on the built Notification directly instead of through the builder.
        notification.contentIntent = pendingIntent;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        mNotificationManager.notify(NOTIFICATION_ID, notification);
    }

}
