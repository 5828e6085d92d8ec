/*
 * Checks where TransLaunchFullAdsActivity goes for each ads type. With "Launch" it starts
 * MainActivityLauncher and finishes, carrying the splash's extras on, both with a network and
 * without one; with "navigation" it only finishes. launch() builds the splash-style intent, and
 * assertDashboard checks the forwarded extras.
 */
package com.galrifen.universal.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.galrifen.universal.launcher.MainActivityLauncher;

/** After the splash, the launch screen opens the dashboard with the splash's extras. */
@RunWith(RobolectricTestRunner.class)
public class TransLaunchFullAdsActivityTest {

    private Intent launch() {
        // The same extras the splash sends, plus two that only need to pass through unchanged.
        return new Intent(RuntimeEnvironment.getApplication(), TransLaunchFullAdsActivity.class)
                .putExtra("full_ads_type", "Launch")
                .putExtra("splashBoolean", true)
                .putExtra("view image from download complete prompt", true)
                .putExtra("jpgpath_date", "2024-01-01");
    }

    /**
     * The dashboard intent must keep each of the three extras set in launch().
     */
    private static void assertDashboard(Intent next) {
        assertEquals(MainActivityLauncher.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("splashBoolean", false));
        assertTrue(next.getBooleanExtra("view image from download complete prompt", false));
        assertEquals("2024-01-01", next.getStringExtra("jpgpath_date"));
    }

    @Test
    public void launchOpensTheDashboardOnceTheAdCloses() {
        Activity activity = Robolectric.buildActivity(TransLaunchFullAdsActivity.class, launch()).setup().get();
        // Lets the posted ad-close work run before the started activity is read.
        ShadowLooper.idleMainLooper();

        assertDashboard(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineLaunchGoesStraightToTheDashboard() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the offline path is taken.
        shadowOf(cm).setActiveNetworkInfo(null);

        // Only create() runs: offline, the dashboard must be started and the activity finishing
        // within onCreate, with no further lifecycle steps or looper time.
        Activity activity = Robolectric.buildActivity(TransLaunchFullAdsActivity.class, launch()).create().get();

        assertDashboard(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlineNavigationLeavesTheSpinner() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransLaunchFullAdsActivity.class)
                .putExtra("full_ads_type", "navigation");
        Activity activity = Robolectric.buildActivity(TransLaunchFullAdsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
    }
}
