/*
 * Opens SettingFragmentActivity in setUp, clicks its controls, and checks what each click stored
 * through AppPreference, MediaPreferences or Prefs. It also checks which services and activities a
 * click started or stopped, read from the shadow application's and activity's queues. Dialogs are
 * reached through ShadowDialog, and the danger prompt is built as its own activity from the
 * recorded intent, because Robolectric only records an activity start. The last test lowers
 * Build.VERSION.SDK_INT by reflection and restores it in finally, since the static field would
 * otherwise leak into later tests.
 */
package com.galrifen.universal.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;

import com.galrifen.universal.gallery.AppPreference;
import com.galrifen.universal.launcher.SettingFragmentActivity;
import com.galrifen.universal.localization.Prefs;
import com.galrifen.universal.services.BackgroundRunningService;
import com.galrifen.universal.transparent.TransparentDangerPrompt;
import com.galrifen.universal.whatsappstatus.helper.MediaPreferences;
import com.galrifen.universal.whatsappstatus.services.MySecond;
import com.micro.vidownloader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Settings: SettingFragmentActivity with SettingFragment, and the danger prompt it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(SettingFragmentActivity.class).setup().get();
        // Drains posted work so the setting fragment's views exist before the tests look them up.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void switchesAndRadiosStoreTheChoices() {
        MediaPreferences media = new MediaPreferences(app);
        activity.findViewById(R.id.auto_download_switch).performClick();
        // The auto-download switch starts off, so one click stores true.
        assertTrue(new AppPreference(app).getKeyAutoDownload());

        activity.findViewById(R.id.radioButton2_notificaton).performClick();
        // The second notification radio stores 1 and starts the MySecond service.
        assertEquals(1, media.getRadioAleartpost());
        assertEquals(MySecond.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        activity.findViewById(R.id.radioButton3).performClick();
        // The third radio stores 10000 as the service time.
        assertEquals(10000L, media.getServiceTime());

        activity.findViewById(R.id.toggleButton).performClick();
        // The toggle turns the image setting off and hides the notification timing row.
        assertFalse(media.getSettingImage());
        assertEquals(View.GONE, activity.findViewById(R.id.notification_timing).getVisibility());
    }

    @Test
    public void languageChoiceIsStoredAndRestartsTheApp() {
        activity.findViewById(R.id.language).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The language dialog lists nine entries; tapping entry 6 stores 6, switches the locale to
        // fr and relaunches the app.
        assertEquals(9, dialog.getListView().getAdapter().getCount());

        shadowOf(dialog.getListView()).performItemClick(6);
        ShadowLooper.idleMainLooper();

        assertEquals(6, Prefs.getIntegerPref(app, "PREF_LANGUAGE_POSTION", 0));
        assertEquals("fr", activity.getResources().getConfiguration().locale.getLanguage());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        // Only the component is compared, so the restart may add extras or flags to the launch
        // intent.
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), restart.getComponent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disablingDownloadStopsTheServiceAndShowsTheDangerPrompt() {
        // The row is shown on Android 9 and older; the switch behind it is the same here.
        CompoundButton disable = activity.findViewById(R.id.disable_download_switch);
        // Turning the switch on stores true and starts BackgroundRunningService.
        disable.performClick();
        assertTrue(new AppPreference(app).getdisableDownload());
        assertEquals(BackgroundRunningService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The second click turns it off again, which stops that service and opens the danger
        // prompt.
        disable.performClick();

        assertFalse(new AppPreference(app).getdisableDownload());
        assertEquals(BackgroundRunningService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        Intent prompt = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransparentDangerPrompt.class.getName(), prompt.getComponent().getClassName());
        // Built from the recorded intent, because Robolectric does not launch started activities.
        Activity danger = Robolectric.buildActivity(TransparentDangerPrompt.class, prompt).setup().get();
        // The prompt's button finishes it.
        danger.findViewById(R.id.disable_download_btn).performClick();
        assertTrue(danger.isFinishing());
    }

    @Test
    public void overlaySwitchAsksAndIsTurnedOffWithoutThePermission() {
        CompoundButton overlay = activity.findViewById(R.id.overlay_download_switch);
        // On the default SDK the switch first asks in a dialog, and its positive button opens the
        // system's overlay settings screen.
        overlay.performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        // The user comes back without granting it.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);

        // A canceled result turns the switch back off.
        assertFalse(overlay.isChecked());
    }

    /** Below Android 6 the grant comes with the install and there is no overlay settings screen. */
    @Test
    public void overlaySwitchBelowAndroid6StaysOnWithoutAskingForTheGrant() {
        int sdk = Build.VERSION.SDK_INT;
        // LOLLIPOP_MR1 is the last level below Android 6, so the code takes its
        // no-permission-screen path.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            android.app.Dialog before = ShadowDialog.getLatestDialog();
            CompoundButton overlay = activity.findViewById(R.id.overlay_download_switch);
            overlay.performClick();
            ShadowLooper.idleMainLooper();

            // assertSame shows the click opened no new dialog.
            assertSame(before, ShadowDialog.getLatestDialog());
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertTrue(overlay.isChecked());
        } finally {
            // Restored even on failure, because the static field is shared with the tests that
            // follow.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
