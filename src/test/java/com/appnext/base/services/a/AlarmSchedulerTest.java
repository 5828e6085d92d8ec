/*
 * Checks the alarms recorded by Robolectric's alarm manager after calls on a, and that c agrees
 * with them when given the hash code of the config's second string.
 */
package com.appnext.base.services.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.appnext.base.services.OperationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Robolectric gives each test a fresh application, so each test starts with no scheduled
     * alarms.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

    @Test
    public void schedulesChecksAndCancelsAnOperation() {
        a scheduler = new a(context);
        com.appnext.base.a.b.c config = new com.appnext.base.a.b.c("battery", "op_battery");
        scheduler.a(config, 1000L, 60_000L);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The saved intent is read from the alarm's PendingIntent; it shows the target service and
        // the extra carrying the config's first string.
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(OperationService.class.getName(), intent.getComponent().getClassName());
        assertEquals("battery", intent.getStringExtra("config_data_obj"));
        // The test expects the last argument, 60000, to become the repeat interval.
        assertEquals(60_000L, alarm.getIntervalMs());
        assertTrue(scheduler.c("op_battery".hashCode()));

        scheduler.b(config);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertFalse(scheduler.c("op_battery".hashCode()));
    }

    @Test
    public void oneTimeOperationCarriesItsExtrasAndCancelLeavesOthers() {
        a scheduler = new a(context);
        Bundle extras = new Bundle();
        extras.putString("reason", "boot");
        com.appnext.base.a.b.c once = new com.appnext.base.a.b.c("once", "op_once");
        com.appnext.base.a.b.c daily = new com.appnext.base.a.b.c("daily", "op_daily");
        scheduler.a(once, 5000L, extras);
        // Passing 0 as the last argument is expected to leave a daily repeating alarm, which is
        // checked below against INTERVAL_DAY.
        scheduler.b(daily, 5000L, 0L);
        assertEquals(2, alarms.getScheduledAlarms().size());

        // Cancelling one config must leave the other config's alarm in place.
        scheduler.b(once);
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm left = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, left.getIntervalMs());
        assertTrue(scheduler.c("op_daily".hashCode()));
        assertFalse(scheduler.c("op_once".hashCode()));

        // Scheduled again, the one-time alarm is found by its extra. The test expects interval 0
        // and the Bundle passed in, under more_data.
        scheduler.a(once, 5000L, extras);
        Intent intent = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent saved = shadowOf(alarm.operation).getSavedIntent();
            if ("once".equals(saved.getStringExtra("config_data_obj"))) {
                intent = saved;
                assertEquals(0L, alarm.getIntervalMs());
            }
        }
        assertEquals("boot", intent.getBundleExtra("more_data").getString("reason"));
    }
}
