package com.appnext.base.services.a;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.appnext.base.services.OperationService;
import com.appnext.core.f;

import java.util.List;

/**
 * AlarmManager based Operation Scheduler.
 */
public final class a extends c {

    /**
     * Application Context.
     */
    private Context mContext;
    /**
     * Alarm Manager instance.
     */
    private AlarmManager eD;

    /**
     * Create a new Alarm Operation Scheduler from the given Context.
     *
     * @param context The application context.
     */
    public a(Context context) {
        // If either call throws, the error is only logged and mContext and eD stay null, so later
        // calls fail inside their own handlers.
        try {
            // Only the application context is kept, so the scheduler never holds on to an
            // Activity.
            mContext = context.getApplicationContext();
            eD = (AlarmManager) (context.getSystemService(Context.ALARM_SERVICE));
        } catch (Throwable t) {
            f.c(t);
        }
    }

    /**
     * Cancel the operation scheduling.
     */
    @Override
    public final void b(com.appnext.base.a.b.c config) {
        try {
            Intent intent = new Intent(mContext, OperationService.class);
            // Cancelling only matches a PendingIntent with the same request code and intent
            // target. Extras are not compared, so the scheduled extras do not matter here.
            PendingIntent pendingIntent = PendingIntent.getService(mContext, config.ap().hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            eD.cancel(pendingIntent);
            pendingIntent.cancel();
            Intent intentAlarm = new Intent(mContext, OperationService.class);
            // After the alarm is cancelled, any running instance of OperationService is also
            // stopped.
            mContext.stopService(intentAlarm);
        } catch (Throwable t) {
            f.c(t);
        }
    }

    @Override
    public final void g(List<com.appnext.base.a.b.c> operationConfigs) {
        // A null list is ignored. Each entry is cancelled on its own through b(config).
        if (operationConfigs == null) {
            return;
        }
        try {
            for (com.appnext.base.a.b.c olc : operationConfigs) {
                b(olc);
            }
        } catch (Throwable t) {
            f.c(t);
        }
    }

    /**
     * Check if the operation is pending in the scheduler.
     *
     * @param operationKey The operation key.
     * @return True if operation exists, false otherwise.
     */
    @Override
    protected final boolean c(int operationKey) {
        return PendingIntent.getService(mContext, operationKey, new Intent(mContext, OperationService.class),
                PendingIntent.FLAG_NO_CREATE) != null;
    }

    /**
     * Schedule repeating operation.
     *
     * @param config The operation identifier.
     * @param startFrom Make sure that an alarm will be triggered after this time (currentTimeMillis).
     * @param repeatIntervalMillis the interval between alarms.
     */
    @Override
    protected final void a(com.appnext.base.a.b.c config, long startFrom, long repeatIntervalMillis) {
        a(config.ap(), config.getKey(), startFrom, repeatIntervalMillis, null);
    }

    /**
     * Schedule repeating operation Daily.
     *
     * @param config The operation identifier.
     * @param startFrom Make sure that an alarm will be triggered after this time (currentTimeMillis).
     * @param dailyTime not used; the interval is always one day.
     */
    @Override
    protected final void b(com.appnext.base.a.b.c config, long startFrom, long dailyTime) {
        a(config.ap(), config.getKey(), startFrom, AlarmManager.INTERVAL_DAY, null);
    }


    /**
     * Schedule a one-time operation with additional extra data.
     *
     * @param config The operation identifier.
     * @param startFrom Make sure that an alarm will be triggered after this time (currentTimeMillis).
     * @param extras additional data passed to the service.
     */
    @Override
    protected final void a(com.appnext.base.a.b.c config, long startFrom, Bundle extras) {
        // An interval of 0 makes the private overload schedule a single, non-repeating alarm.
        a(config.ap(), config.getKey(), startFrom, 0, extras);
    }

    /**
     * Schedule an operation, repeating when a positive interval is given.
     *
     * @param operationKey        The value whose hash is the request code.
     * @param identifier        The operation config passed to the service.
     * @param startFrom Make sure that an alarm will be triggered after this time (currentTimeMillis).
     * @param repeatIntervalMillis the interval between alarms.
     */
    private void a(String operationKey, String identifier, long startFrom, long repeatIntervalMillis, Bundle extras) {
        try {
            Intent intent = new Intent(mContext, OperationService.class);
            intent.putExtra("config_data_obj", identifier);
            if (extras != null) {
                intent.putExtra("more_data", extras);
            }
            // The request code is the hash of operationKey. FLAG_UPDATE_CURRENT keeps an existing
            // matching PendingIntent but replaces its extras. Rescheduling the same key therefore
            // overwrites the earlier alarm and its data, and two keys with equal hashCode share
            // one alarm.
            PendingIntent pendingIntent = PendingIntent.getService(mContext, operationKey.hashCode(),
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Zero or negative means one-shot. RTC alarms do not wake the device and fire once it
            // is next awake.
            if (repeatIntervalMillis <= 0) {
                eD.set(AlarmManager.RTC, startFrom, pendingIntent);
            } else {
                // The inexact variant lets the system batch deliveries, so times may drift from
                // startFrom plus a multiple of the interval.
                eD.setInexactRepeating(AlarmManager.RTC, startFrom, repeatIntervalMillis, pendingIntent);
            }
        } catch (Throwable e) {
            f.c(e);
        }
    }

}
