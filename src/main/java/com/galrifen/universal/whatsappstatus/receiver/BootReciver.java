/*
 * Restarts the status notifier after the device boots, but only when the image setting in
 * MediaPreferences is on. It first starts MyFirst as a foreground service. It then reads the saved
 * radio position (0 to 3) and, if the matching service among MyFirst to MyFourth is not already
 * running, stops the other three and starts that one. The mediaPreferences field is shared between
 * onReceive and the starService methods, so it must be assigned before any of them runs.
 */
package com.galrifen.universal.whatsappstatus.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.galrifen.universal.whatsappstatus.helper.MediaPreferences;
import com.galrifen.universal.whatsappstatus.services.MyFirst;
import com.galrifen.universal.whatsappstatus.services.MyFourth;
import com.galrifen.universal.whatsappstatus.services.MySecond;
import com.galrifen.universal.whatsappstatus.services.MyThird;

public class BootReciver  extends BroadcastReceiver {



    /**
     * Assigned inside onReceive's boot branch; the starService methods dereference it, so they are
     * only valid after that assignment.
     */
    MediaPreferences mediaPreferences;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        System.out.println("boot receiver ");

        String action = intent.getAction();
        // getAction can be null for an explicit intent, which would throw here; only boot
        // completion starts anything, and only while the notifier setting is on.
        if(action.equalsIgnoreCase("android.intent.action.BOOT_COMPLETED") && new MediaPreferences(context).getSettingImage())
        {
             mediaPreferences = new MediaPreferences(context);
            System.out.println("i am inside this boot");


            // MyFirst is started before the position is read, so for positions 1 to 3 it is
            // started here and then stopped again by the chosen starService method.
            ContextCompat.startForegroundService(context, new Intent(context, MyFirst.class));
            // Each position 0 to 3 selects one service, MyFirst to MyFourth in order; any other
            // stored value starts nothing beyond the MyFirst start above.
            if(mediaPreferences.getSelectedRadionPosition()==0)
            {
                // When the chosen service is already running, nothing is stopped or restarted.
                boolean running= isMyServiceRunning(MyFirst.class, context);
                if (!running) {

                    starService1(context);
                }

                System.out.println("my open services "+running);

            }

            else if(mediaPreferences.getSelectedRadionPosition()==1)
            {



                boolean running= isMyServiceRunning(MySecond.class, context);
                if (!running) {

                    starService2(context);

                System.out.println("my open services2 "+running);
                }
            }

            else if(mediaPreferences.getSelectedRadionPosition()==2)
            {


                boolean running= isMyServiceRunning(MyThird.class, context);
                if (!running)
                {

                    starService3(context);
                    System.out.println("my open services3 "+running);

                }
            }

            else if(mediaPreferences.getSelectedRadionPosition()==3)
            {

                boolean running= isMyServiceRunning(MyFourth.class, context);
                if (!running)
                {
                    starService4(context);


                    System.out.println("my open services4 "+running);
                }
            }
        }

    }

    /**
     * Writes back the same position it was chosen for, stops the three other services, then starts
     * MyFirst in the foreground. ContextCompat calls startForegroundService on Android O and later
     * and startService below it. The other three starService methods follow the same pattern, each
     * with its own position and service.
     */
    private void starService1(Context context) {


        mediaPreferences.setSelectedRadioPosition(0);
        context.stopService(new Intent(context, MySecond.class));
        context.stopService(new Intent(context, MyThird.class));
        context.stopService(new Intent(context, MyFourth.class));

        ContextCompat.startForegroundService(context, new Intent(context, MyFirst.class));

        System.out.println(" i m heree serviecsstart with below oreo");
    }

    private void starService2(Context context) {


        mediaPreferences.setSelectedRadioPosition(1);
        context.stopService(new Intent(context, MyFirst.class));
        context.stopService(new Intent(context, MyThird.class));
        context.stopService(new Intent(context, MyFourth.class));

        ContextCompat.startForegroundService(context, new Intent(context, MySecond.class));

        System.out.println(" i m heree serviecsstart with below oreo");
    }

    private void starService3(Context context) {


        mediaPreferences.setSelectedRadioPosition(2);
        context.stopService(new Intent(context, MySecond.class));
        context.stopService(new Intent(context, MyFirst.class));
        context.stopService(new Intent(context, MyFourth.class));

        ContextCompat.startForegroundService(context, new Intent(context, MyThird.class));

        System.out.println(" i m heree serviecsstart with below oreo");
    }


    private void starService4(Context context) {

        mediaPreferences.setSelectedRadioPosition(3);
        context.stopService(new Intent(context, MyFirst.class));
        context.stopService(new Intent(context, MyThird.class));
        context.stopService(new Intent(context, MySecond.class));

        ContextCompat.startForegroundService(context, new Intent(context, MyFourth.class));

        System.out.println(" i m heree serviecsstart with below oreo");
    }


    /**
     * Matches the service by its fully qualified class name against every entry the
     * ActivityManager reports. It returns false when no entry matches; on Android O and later that
     * list covers only this app's own services.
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
