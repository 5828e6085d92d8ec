/*
 * Exercises the status saver's settings screen ActivitySetting, with MediaPreferences holding the
 * stored choices. The first case checks the defaults shown on a fresh screen. It then shows that
 * picking a radio stores its position and a service time, and that picking a notification timing
 * starts MyThird and stops the other three notifier services. Turning the switch off stores false
 * and hides the timings, and a reopened screen then checks no radio. The second case clicks each
 * row and checks the intent, dialog or finishing that follows.
 */
package com.galrifen.universal.whatsappstatus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.widget.SwitchCompat;

import com.galrifen.universal.whatsappstatus.helper.MediaPreferences;
import com.galrifen.universal.whatsappstatus.services.MyFirst;
import com.galrifen.universal.whatsappstatus.services.MyFourth;
import com.galrifen.universal.whatsappstatus.services.MySecond;
import com.galrifen.universal.whatsappstatus.services.MyThird;
import com.micro.vidownloader.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The status saver's settings. */
@RunWith(RobolectricTestRunner.class)
public class StatusSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void choicesAreStoredAndTheChosenNotifierRuns() {
        // Reads the same stored values the screen writes, so each click can be checked right after
        // it happens.
        MediaPreferences preferences = new MediaPreferences(app);
        ActivityController<ActivitySetting> controller = Robolectric.buildActivity(ActivitySetting.class).setup();
        ActivitySetting activity = controller.get();
        // The stored choices (the defaults here) are shown checked.
        assertTrue(((SwitchCompat) activity.findViewById(R.id.toggleButton)).isChecked());
        assertTrue(((RadioButton) activity.findViewById(R.id.radioButton1)).isChecked());
        assertTrue(((RadioButton) activity.findViewById(R.id.radioButton1_notificaton)).isChecked());

        // The third radio is stored as position 2, together with a service time of 10000.
        activity.findViewById(R.id.radioButton3).performClick();
        assertEquals(2, preferences.getRadioSelected());
        assertEquals(10000, preferences.getServiceTime());

        // The 12-hour timing stores position 2 and keeps only MyThird running.
        activity.findViewById(R.id.radioButton3_notificaton).performClick();
        // The timing click writes position 2 under both keys.
        assertEquals(2, preferences.getRadioAleartpost());
        assertEquals(2, preferences.getSelectedRadionPosition());
        // The first service started after the click is MyThird.
        assertEquals(MyThird.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        List<String> stopped = new ArrayList<>();
        // Drains every stopped-service intent the shadow application recorded;
        // getNextStoppedService returns null once none are left.
        for (Intent stop; (stop = shadowOf(app).getNextStoppedService()) != null; ) {
            stopped.add(stop.getComponent().getClassName());
        }
        assertTrue(stopped.contains(MyFirst.class.getName()) && stopped.contains(MySecond.class.getName())
                && stopped.contains(MyFourth.class.getName()));
        // MyThird must not be among the stopped services, or the notifier would end up with
        // nothing running.
        assertFalse(stopped.contains(MyThird.class.getName()));

        // Turning the notifier off stores it and hides the timings.
        activity.findViewById(R.id.toggleButton).performClick();
        // The switch state is stored under the setting that getSettingImage reads back as false.
        assertFalse(preferences.getSettingImage());
        assertEquals(View.GONE, activity.findViewById(R.id.notification_timing).getVisibility());
        // The first screen is destroyed before reopening, so the second one shows only what was
        // stored.
        controller.pause().stop().destroy();

        // Reopened while off, the screen checks no radio.
        ActivitySetting reopened = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        assertFalse(((SwitchCompat) reopened.findViewById(R.id.toggleButton)).isChecked());
        // Even the stored third radio stays unchecked while the notifier is off.
        assertFalse(((RadioButton) reopened.findViewById(R.id.radioButton3)).isChecked());
    }

    @Test
    public void rowsShareRateMoreAboutAndFeedback() {
        ActivitySetting activity = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        // The remove-ads row is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.removeads_setting).getVisibility());

        activity.findViewById(R.id.shareapp_setting).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        // Share starts a chooser wrapping an ACTION_SEND intent.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        activity.findViewById(R.id.moreapp_setting).performClick();
        // More apps starts a plain ACTION_VIEW intent without a chooser.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.rateapp_setting).performClick();
        // Rate shows a dialog on this screen instead of starting an intent.
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // About and feedback close the settings behind them.
        activity.findViewById(R.id.aboutapp_setting).performClick();
        // About shows a different dialog from rate, and it also finishes the activity.
        assertTrue(ShadowDialog.getLatestDialog() != rate && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.isFinishing());
        // Feedback still works on the finishing activity, and its chooser wraps an ACTION_SENDTO
        // intent.
        activity.findViewById(R.id.feedbackapp_setting).performClick();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, ((Intent) feedback.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
