/*
 * Tests the dashboard activity and its three-page ViewPager. The bottom navigation and the
 * intent's click_value extra choose the page, and Back returns to the middle page or starts
 * TransLaunchFullAdsActivity. EventBus events switch pages and hold Back, and permission and
 * maker-specific dialogs appear at start-up. start builds the launcher with setup and idles the
 * main looper, optionally granting storage permissions first. Every test calls start, so tearDown
 * can always destroy the controller. freshEventBus replaces the process-wide default bus before
 * each test, and tearDown clears its sticky events afterwards.
 */
package com.galrifen.universal.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.galrifen.universal.engine.TransLaunchFullAdsActivity;
import com.galrifen.universal.helper.SimpleEvent;
import com.galrifen.universal.mode.ModeActivity;
import com.google.android.material.navigation.NavigationView;
import com.micro.vidownloader.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The dashboard: pages, bottom navigation, drawer, events, start page, Back, prompts. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityLauncherTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by start and reassigned on each call, so a test that starts a second dashboard destroys
     * the first one itself.
     */
    private ActivityController<MainActivityLauncher> controller;

    private MainActivityLauncher start(Intent intent, boolean storageGranted) {
        if (storageGranted) {
            // Granting both storage permissions up front spares start-up the request; without them
            // the launcher asks, as the refused-permission test shows.
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        controller = Robolectric.buildActivity(MainActivityLauncher.class, intent).setup();
        // Runs the work queued during start-up, such as dialogs, before the test reads the screen.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private MainActivityLauncher start() {
        return start(new Intent(app, MainActivityLauncher.class), true);
    }

    private static void back(MainActivityLauncher activity) {
        // Only the key-down of Back is sent; the looper then runs whatever that queued.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    /** Runs the drawer's slide for a second of frames. */
    private static void frames(DrawerLayout drawer) {
        // Twenty steps of 50 ms make 1000 ms. computeScroll is called after each step to move the
        // drawer's scroller, since no frames are drawn here to call it.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    @Before
    public void freshEventBus() throws Exception {
        // EventBus is one per JVM: a main-thread poster left waiting by an earlier test's looper
        // would hold back this test's events, so each test starts with a new default bus.
        java.lang.reflect.Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        // With the static field null, the next EventBus.getDefault call builds a new bus.
        field.set(null, null);
    }

    @After
    public void tearDown() {
        // Every test calls start, so controller is never null here.
        controller.pause().stop().destroy();
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void pagesFollowTheBottomNavigationAndTheDrawerRowsAct() {
        MainActivityLauncher activity = start();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The dashboard opens on the middle page, index 1.
        assertEquals(1, pager.getCurrentItem());

        // Contact, progress and chat map to pages 0, 2 and 1.
        activity.findViewById(R.id.action_contact).performClick();
        assertEquals(0, pager.getCurrentItem());
        activity.findViewById(R.id.action_progress).performClick();
        assertEquals(2, pager.getCurrentItem());
        activity.findViewById(R.id.action_chat).performClick();
        assertEquals(1, pager.getCurrentItem());

        NavigationView nav = activity.findViewById(R.id.nav_view);
        assertEquals("Version : 1.0", ((TextView) nav.getHeaderView(0).findViewById(R.id.nav_version)).getText().toString());
        // Share opens a chooser, and About us shows a dialog.
        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        nav.getMenu().performIdentifierAction(R.id.nav_about_us, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void startPageComesFromTheExtras() {
        // insta_dp_mapper opens page 2.
        MainActivityLauncher activity = start(new Intent(app, MainActivityLauncher.class).putExtra("click_value", "insta_dp_mapper"), true);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        // Destroyed here because the next start overwrites controller, and tearDown only reaches
        // the last one.
        controller.pause().stop().destroy();

        // how_to_download_mapper stays on page 1 and also starts ModeActivity.
        activity = start(new Intent(app, MainActivityLauncher.class).putExtra("click_value", "how_to_download_mapper"), true);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(ModeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnASidePageGoesHomeAndOnHomeOpensTheExitFlow() {
        MainActivityLauncher activity = start();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        activity.findViewById(R.id.action_contact).performClick();
        // Back on page 0 or page 2 returns to page 1 and starts nothing.
        back(activity);
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.action_progress).performClick();
        back(activity);
        assertEquals(1, pager.getCurrentItem());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Back on page 1 starts TransLaunchFullAdsActivity with full_ads_type Exit, and the
        // dashboard does not finish.
        back(activity);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransLaunchFullAdsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Exit", next.getStringExtra("full_ads_type"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void eventsShowStatusesOpenTheDrawerOnceAndHoldBackDuringSelection() {
        MainActivityLauncher activity = start();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);

        // A sticky event with id 7777 switches to page 0 and shows the new-status toast.
        EventBus.getDefault().postSticky(new SimpleEvent(7777L));
        ShadowLooper.idleMainLooper();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("New Status Found", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.home_icon).performClick();
        // The home icon starts the drawer's slide; the drawer reads as open only after the frames
        // have run.
        frames(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Closed with no animation, so no slide is left running for the checks below.
        drawer.closeDrawer(GravityCompat.START, false);
        // Coming back from another screen does not open the drawer again.
        controller.pause().stop().restart().resume();
        frames(drawer);
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));

        pager.setCurrentItem(1);
        // On page 1, after an event with id 199371, Back starts nothing, and the sticky event read
        // back afterwards carries id 1993.
        EventBus.getDefault().postSticky(new SimpleEvent(199371L));
        ShadowLooper.idleMainLooper();
        back(activity);
        assertEquals(1993L, EventBus.getDefault().getStickyEvent(SimpleEvent.class).getId());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void refusedStoragePermissionAsksOnceMoreThenCloses() {
        MainActivityLauncher activity = start(new Intent(app, MainActivityLauncher.class), false);
        // Without the grants, start-up launches the system permission request.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());

        // Request code 100 with both permissions denied (-1 is PERMISSION_DENIED) brings up a
        // dialog, and its negative button finishes the activity.
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{-1, -1});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void autoStartPromptOnListedMakers() {
        String maker = Build.MANUFACTURER;
        // Build.MANUFACTURER is a static field, so it is swapped through reflection and restored
        // in finally for the tests that follow.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "xiaomi");
        try {
            MainActivityLauncher activity = start();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // On a listed maker, the start-up dialog shows the mipermisson_text string.
            assertEquals(activity.getString(R.string.mipermisson_text), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // "Allow": no security-center app answers here, so nothing is started.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
        }
    }

    @Test
    public void aLongClickFromAnEarlierDashboardDoesNotHoldBackTheNextOnesBack() {
        start();
        // The first dashboard receives the 199371 event and is then destroyed. The bus is not
        // reset before the second dashboard starts, since freshEventBus runs once per test.
        EventBus.getDefault().postSticky(new SimpleEvent(199371L));
        ShadowLooper.idleMainLooper();
        controller.pause().stop().destroy();

        MainActivityLauncher activity = start();
        // Back on the new dashboard's home page still leads to TransLaunchFullAdsActivity.
        back(activity);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransLaunchFullAdsActivity.class.getName(), next.getComponent().getClassName());
    }
}
