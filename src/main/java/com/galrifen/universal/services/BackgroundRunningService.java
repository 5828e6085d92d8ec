package com.galrifen.universal.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.galrifen.universal.helper.ClipBoardService;
import com.micro.vidownloader.R;

/**
 * Foreground service (notification 5001, which SettingFragment cancels) that keeps
 * ClipBoardService, and with it the clipboard watch, running while downloading is switched on.
 * Stopping it stops ClipBoardService too.
 */
public class BackgroundRunningService extends Service {
    public static final int NOTIFICATION_ID = 5001;
    private static final String CHANNEL_ID = "background_running";

    /**
     * Hands a link to ClipBoardService; goButtonClick true marks a link the user asked for, which
     * is downloaded whatever the auto-download setting says.
     */
    public static void startDownloadingLink(Context context, String url, boolean goButtonClick) {
        Intent intent = new Intent(context, ClipBoardService.class);
        intent.putExtra("paste_media_url", url).putExtra("go_button_click", goButtonClick);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.enable_download_text))
                .setSmallIcon(R.drawable.status_app_icon)
                .setOngoing(true)
                .build();
        startForeground(NOTIFICATION_ID, notification);
        startService(new Intent(this, ClipBoardService.class));
    }

    @Override
    public void onDestroy() {
        stopService(new Intent(this, ClipBoardService.class));
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
