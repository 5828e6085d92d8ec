/*
 * Each time this receiver gets a broadcast, it starts BackgroundRunningService and then, if the
 * image setting in MediaPreferences is on, checks the saved radio position from 0 to 3. If the
 * matching service, MyFirst to MyFourth, is not already running, the matching starServiceN method
 * runs: it saves the position again, stops the other three services and starts the chosen one.
 * isMyServiceRunning scans the ActivityManager's running services, and startServiceinapp picks the
 * right start call for the API level. Any position outside 0 to 3 starts nothing beyond the
 * background service.
 */
package com.galrifen.universal.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.galrifen.universal.services.BackgroundRunningService;
import com.galrifen.universal.whatsappstatus.helper.MediaPreferences;
import com.galrifen.universal.whatsappstatus.services.MyFirst;
import com.galrifen.universal.whatsappstatus.services.MyFourth;
import com.galrifen.universal.whatsappstatus.services.MySecond;
import com.galrifen.universal.whatsappstatus.services.MyThird;

/**
 * Starts the app's services when a broadcast arrives; which of the four status services runs
 * depends on the saved radio position, and none runs while the notifier setting is off.
 */
public class BootReciver extends BroadcastReceiver {
    /**
     * Assigned fresh in every onReceive before any starServiceN call, which all write the position
     * through it.
     */
    MediaPreferences mediaPreferences;

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("BootReciver", "Hello onReceive 0001 " + intent + " " + context);


        // Runs before the preferences are read, so the background service is started even when the
        // setting check returns early.
        startServiceinapp(context, BackgroundRunningService.class);
        Log.d("BootReciver", "Hello onReceive 0002 above ");


        mediaPreferences = new MediaPreferences(context);

        Log.d("BootReciver", "Hello onReceive 0002 " + mediaPreferences.getSelectedRadionPosition());
        // When this setting is off, no status service is started or stopped; any that is already
        // running keeps running.
        if (!mediaPreferences.getSettingImage()) {
            return;
        }

        // The getter is called again in each branch rather than once, so every branch compares the
        // same stored value.
        if (mediaPreferences.getSelectedRadionPosition() == 0) {
            boolean myServiceRunning = isMyServiceRunning(MyFirst.class, context);
            if (!myServiceRunning) {
                starService1(context);
            }
            System.out.println("my open services " + myServiceRunning);

        } else if (mediaPreferences.getSelectedRadionPosition() == 1) {
            boolean myServiceRunning = isMyServiceRunning(MySecond.class, context);
            if (!myServiceRunning) {
                starService2(context);


                System.out.println("my open services2 " + myServiceRunning);
            }

        } else if (mediaPreferences.getSelectedRadionPosition() == 2) {

            boolean myServiceRunning = isMyServiceRunning(MyThird.class, context);
            if (!myServiceRunning) {
                starService3(context);


                System.out.println("my open services3 " + myServiceRunning);
            }


        } else if (mediaPreferences.getSelectedRadionPosition() == 3) {

            boolean myServiceRunning = isMyServiceRunning(MyFourth.class, context);
            if (!myServiceRunning) {
                starService4(context);


                System.out.println("my open services4 " + myServiceRunning);
            }


        }


    }


    /**
     * On API 26 and later, a background component must use startForegroundService, and the
     * platform then expects the started service to call startForeground within a short deadline;
     * earlier versions use a plain startService.
     */
    private void startServiceinapp(Context context, Class<?> yourService) {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(new Intent(context, yourService));
        } else {
            context.startService(new Intent(context, yourService));
        }
    }


    /**
     * Stopping the other three first keeps at most one status service alive; stopService on a
     * service that is not running just returns false. The position write stores the same value
     * that selected this branch.
     */
    private void starService1(Context context) {


        mediaPreferences.setSelectedRadioPosition(0);

        context.stopService(new Intent(context, MySecond.class));
        context.stopService(new Intent(context, MyThird.class));
        context.stopService(new Intent(context, MyFourth.class));


        // A plain startService from a background receiver is refused on Android O and later, so
        // this goes through startServiceinapp.
        startServiceinapp(context, MyFirst.class);

        System.out.println(" i m heree serviecsstart with below oreo");


    }


    /**
     * Same pattern as starService1 for position 1: MySecond starts, and the other three are
     * stopped.
     */
    private void starService2(Context context) {


        mediaPreferences.setSelectedRadioPosition(1);

        context.stopService(new Intent(context, MyFirst.class));
        context.stopService(new Intent(context, MyThird.class));
        context.stopService(new Intent(context, MyFourth.class));

        startServiceinapp(context, MySecond.class);

        System.out.println(" i m heree serviecsstart with below oreo");


    }


    /**
     * Position 2: MyThird starts, and the other three are stopped.
     */
    private void starService3(Context context) {

        mediaPreferences.setSelectedRadioPosition(2);

        context.stopService(new Intent(context, MySecond.class));
        context.stopService(new Intent(context, MyFirst.class));
        context.stopService(new Intent(context, MyFourth.class));

        startServiceinapp(context, MyThird.class);


        System.out.println(" i m heree serviecsstart with below oreo");


    }

    /**
     * Position 3: MyFourth starts, and the other three are stopped.
     */
    private void starService4(Context context) {

        mediaPreferences.setSelectedRadioPosition(3);

        context.stopService(new Intent(context, MyFirst.class));
        context.stopService(new Intent(context, MyThird.class));
        context.stopService(new Intent(context, MySecond.class));

        startServiceinapp(context, MyFourth.class);

        System.out.println(" i m heree serviecsstart with below oreo");


    }

    /**
     * Matches fully qualified class names. Integer.MAX_VALUE removes the list limit, and on API 26
     * and later getRunningServices still reports the caller's own services, which is all this
     * check needs.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


}
