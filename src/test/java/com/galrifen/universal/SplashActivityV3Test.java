/*
 * Checks SplashActivityV3 on both sides of the first-run flag in GCMPreferences. With the flag
 * set, the START layout waits for a tap; once it is cleared, the splash starts
 * TransLaunchFullAdsActivity by itself and passes on its launch extras. ShadowLooper moves the
 * main looper's clock on, so timers fire without real waiting.
 */
package com.galrifen.universal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.fcm.GCMPreferences;
import com.galrifen.universal.engine.TransLaunchFullAdsActivity;
import com.micro.vidownloader.R;

/** The splash: first run waits for the START tap, later runs go on by themselves. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityV3Test {

    /**
     * The application whose GCMPreferences both tests read and write.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The package's default launch intent, so the splash starts as it would from the home screen.
     */
    private Intent launcherIntent() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @Test
    public void firstRunWaitsForTheStartTap() {
        Activity splash = Robolectric.buildActivity(SplashActivityV3.class, launcherIntent()).setup().get();
        // Seven seconds of looper time, past the 6 s timer the later-run test mentions, still
        // start nothing on a first run.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        View start = splash.findViewById(R.id.layoutStart);
        assertEquals(View.VISIBLE, start.getVisibility());

        // Only this tap moves a first run on.
        start.performClick();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TransLaunchFullAdsActivity.class.getName(), next.getComponent().getClassName());
        // The tap sends the "Launch" ads type and splashBoolean true on to the next screen.
        assertEquals("Launch", next.getStringExtra("full_ads_type"));
        assertTrue(next.getBooleanExtra("splashBoolean", false));
        assertTrue(splash.isFinishing());
        // The tap also clears the first-run flag, so the next start is a later run.
        assertFalse(new GCMPreferences(app).isFirsttime());
    }

    @Test
    public void laterRunGoesOnWithoutATapAndForwardsTheExtras() {
        // Cleared before the activity is built, so onCreate already sees a later run.
        new GCMPreferences(app).setFirstTime(false);
        // Two extras that the splash must copy onto the intent it starts.
        Intent intent = launcherIntent().putExtra("trans flow setting key", true).putExtra("file uri", "content://x/1");

        Activity splash = Robolectric.buildActivity(SplashActivityV3.class, intent).setup().get();
        // Runs only the pending work, with no clock advance, so the start comes from the ad
        // callback and not from the timer.
        ShadowLooper.idleMainLooper();

        // On a later run the START layout is hidden.
        assertEquals(View.GONE, splash.findViewById(R.id.layoutStart).getVisibility());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TransLaunchFullAdsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("trans flow setting key", false));
        assertEquals("content://x/1", next.getStringExtra("file uri"));
        // The 6 s timer was cancelled by the ad callback: nothing is started twice.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
