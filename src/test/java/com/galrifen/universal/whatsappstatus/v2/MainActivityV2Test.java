/*
 * Robolectric tests of the status home MainActivityV2, whose first pager page is StoryFragmentV2
 * with its status tiles, and of StoryViewActivity, opened from View All. AsyncTask work is
 * captured in loads rather than run. runLoads runs it once the screen is set up and then idles the
 * main looper, so every step that needs the folder read calls runLoads. The test also subscribes
 * to the default EventBus and records the id of each SimpleEvent. tearDown destroys the home,
 * unregisters, clears sticky events and empties the folder, so every test must call open.
 */
package com.galrifen.universal.whatsappstatus.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galrifen.universal.StartApp;
import com.galrifen.universal.helper.SimpleEvent;
import com.galrifen.universal.whatsappstatus.AppUtils;
import com.galrifen.universal.whatsappstatus.activity.OwnGallary;
import com.galrifen.universal.whatsappstatus.activity.StoryShowCaseActivity;
import com.galrifen.universal.whatsappstatus.activity.StoryViewActivity;
import com.galrifen.universal.whatsappstatus.helper.MediaPreferences;
import com.galrifen.universal.whatsappstatus.v2.fragment.StoryFragmentV2;
import com.galrifen.universal.whatsappstatus.video.VideoActivity;
import com.galrifen.universal.whatsappstatus.activity.StoryFiles;
import com.micro.vidownloader.R;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The status home (MainActivityV2 with StoryFragmentV2's nine tiles), its new-status event,
 * and the story lists behind "View All" (StoryViewActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityV2Test {
    /**
     * The viewer's date label is compared with this exact pattern, two spaces included.
     */
    private static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("MMM dd, yyyy  hh:mm a");
    private final Application app = RuntimeEnvironment.getApplication();
    private final File statuses = new File(AppUtils.WHATSAPP_STATUS_DIR);
    private final long now = System.currentTimeMillis();
    /**
     * Runnables handed to the AsyncTask executor wait here until runLoads.
     */
    private final List<Runnable> loads = new ArrayList<>();
    /**
     * Ids of SimpleEvents posted during the test; 7777 announces new statuses.
     */
    private final List<Long> events = new ArrayList<>();
    /**
     * tearDown calls pause, stop and destroy on this without a check, so it must be set by open.
     */
    private ActivityController<MainActivityV2> home;

    @Before
    public void setUp() {
        // On a device the system creates Picasso's provider at start; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The folder loads are held and run once the screen is up, as reading storage takes longer
        // than showing the screen.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        // Registering is what makes onEvent receive events; tearDown unregisters so no later test
        // posts to this instance.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(SimpleEvent event) {
        events.add(event.getId());
    }

    @After
    public void tearDown() {
        home.pause().stop().destroy();
        EventBus.getDefault().unregister(this);
        // A sticky event left behind would be handed to the next test's instance as soon as it
        // registers.
        EventBus.getDefault().removeAllStickyEvents();
        // The next test starts with an empty status folder.
        StoryFiles.deleteAll(statuses);
    }

    @Test
    public void tilesShowEachStatusOnceOpenItAndAnnounceNewStatuses() throws Exception {
        // The files are one, two and three hours old. Newest first, tile 1 is a.jpg, tile 2 the
        // video b.mp4 and tile 3 c.jpg.
        File[] files = {StoryFiles.picture(statuses, "a.jpg", Color.RED, now - 3600000), StoryFiles.video(statuses, "b.mp4", now - 7200000), StoryFiles.picture(statuses, "c.jpg", Color.BLUE, now - 10800000)};
        // A previous count of 1 against the 3 statuses now makes the home announce new ones.
        new MediaPreferences(app).setStatusCountPrivious(1);
        View tiles = open();
        Activity activity = home.get();

        // Three statuses, three tiles: the activity's load and the fragment's own add nothing twice.
        assertEquals(View.VISIBLE, tiles.findViewById(R.id.lin_bg_3).getVisibility());
        // With three statuses, the fourth tile stays hidden.
        assertEquals(View.INVISIBLE, tiles.findViewById(R.id.lin_bg_4).getVisibility());
        assertEquals(View.INVISIBLE, tiles.findViewById(R.id.video_bg1).getVisibility());
        // Only tile 2, b.mp4, shows the video badge.
        assertEquals(View.VISIBLE, tiles.findViewById(R.id.video_bg2).getVisibility());
        // More statuses than at the last visit: the dashboard hears 7777.
        assertTrue(events.contains(7777L));
        // The current count is stored as 3, ready to be compared on the next visit.
        assertEquals(3, new MediaPreferences(app).getStatusCountCurrent());

        // An image tile opens the status viewer at that status.
        tiles.findViewById(R.id.main_circular3).performClick();
        // Tile 3 is c.jpg, so the viewer should open on files[2].
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoryShowCaseActivity.class.getName(), image.getComponent().getClassName());
        // The viewer reads the folder with its own load, which runLoads then runs.
        ActivityController<StoryShowCaseActivity> viewer = Robolectric.buildActivity(StoryShowCaseActivity.class, image).setup();
        runLoads();
        assertEquals(DATEFORMAT.format(files[2].lastModified()), ((TextView) viewer.get().findViewById(R.id.date)).getText().toString());
        viewer.pause().stop().destroy();

        // A video tile opens the player.
        tiles.findViewById(R.id.main_circular2).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        // Tile 2 is b.mp4, so its absolute path is passed as the "video" extra.
        assertEquals(files[1].getAbsolutePath(), video.getStringExtra("video"));

        // The download tile opens the saved stories.
        tiles.findViewById(R.id.download).performClick();
        assertEquals(OwnGallary.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // View All lists images and videos on two tabs; an image there opens the viewer too.
        tiles.findViewById(R.id.tv_viewAll).performClick();
        Intent viewAll = shadowOf(activity).getNextStartedActivity();
        ActivityController<StoryViewActivity> stories = Robolectric.buildActivity(StoryViewActivity.class, viewAll).setup();
        runLoads();
        // This 100 ms lets both tab grids lay out so their holders can be found.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ViewPager pager = stories.get().findViewById(R.id.pager);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
        // Tab 0 lists the images and tab 1 the videos.
        RecyclerView images = tabs.getItem(0).getView().findViewById(R.id.all_post);
        RecyclerView videos = tabs.getItem(1).getView().findViewById(R.id.all_post);
        // Two images (a.jpg, c.jpg) and one video, with no extra cell in either list.
        assertEquals(2, images.getAdapter().getItemCount());
        assertEquals(1, videos.getAdapter().getItemCount());
        // Newest first, position 1 in the image grid is c.jpg.
        images.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.civ_adapter).performClick();
        Intent fromGrid = shadowOf(stories.get()).getNextStartedActivity();
        assertEquals(StoryShowCaseActivity.class.getName(), fromGrid.getComponent().getClassName());
        // The grid passes the picture's path as "edit_image", unlike the tile, which was checked
        // by the viewer's date.
        assertEquals(files[2].getAbsolutePath(), fromGrid.getStringExtra("edit_image"));
        // The download entry in the toolbar menu also opens the saved stories.
        shadowOf(stories.get()).clickMenuItem(R.id.download);
        assertEquals(OwnGallary.class.getName(), shadowOf(stories.get()).getNextStartedActivity().getComponent().getClassName());
        stories.pause().stop().destroy();
    }

    @Test
    public void emptyStatusFolderShowsNoStatus() {
        // Nothing is written, so the folder is empty.
        View tiles = open();
        assertEquals(View.VISIBLE, tiles.findViewById(R.id.tv_no_status).getVisibility());
        // Even the first tile stays hidden.
        assertEquals(View.INVISIBLE, tiles.findViewById(R.id.lin_bg_1).getVisibility());
        // With no statuses there is nothing new to announce.
        assertFalse(events.contains(7777L));
    }

    @Test
    public void backOnTheFirstPageAsksBeforeClosing() {
        open();
        Activity activity = home.get();
        // The back key as the window hands it to the screen, down then up.
        KeyEvent.DispatcherState keys = activity.getWindow().getDecorView().getKeyDispatcherState();
        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK).dispatch(activity, keys, activity);
        new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK).dispatch(activity, keys, activity);
        ShadowLooper.idleMainLooper();
        // One back press asks first instead of finishing.
        assertFalse(activity.isFinishing());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // Confirming the prompt closes the home.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void statusesLoadedAfterATurnAndALateGrantReachTheShownPage() throws Exception {
        // Storage starts out denied, so the first load finds nothing and the home has to ask.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        // The phone is turned while the storage prompt is up; the user then grants it.
        home.recreate();
        // This runs what both the first and the recreated instance queued while storage was
        // denied.
        runLoads();
        // The status is written only now, so only a load made after the grant can show it.
        StoryFiles.picture(statuses, "a.jpg", Color.RED, now - 3600000);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant goes to the recreated instance, the one on screen, with both permissions
        // granted.
        home.get().onRequestPermissionsResult(199, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // This runs the loads the grant queued.
        runLoads();
        // The recreated instance's own fragment manager holds the page actually on screen, not a
        // fragment from before the turn.
        View shown = home.get().getSupportFragmentManager().getFragments().get(0).getView();
        // The status reaches the page shown after the turn.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.lin_bg_1).getVisibility());
        // The "no status" text of the empty first load goes once a status is shown.
        assertEquals(View.GONE, shown.findViewById(R.id.tv_no_status).getVisibility());
    }

    /** Starts the status home from its launcher entry and returns the view of its first page. */
    private View open() {
        // The intent comes from the app's own launcher list, so the home starts just as its
        // launcher entry starts it.
        Intent launcher = StartApp.launchers(app).stream()
                .filter(intent -> intent.getComponent().getClassName().equals(MainActivityV2.class.getName())).findFirst().get();
        home = Robolectric.buildActivity(MainActivityV2.class, launcher).setup();
        // This runs the loads queued while the activity was set up.
        runLoads();
        ViewPager pager = home.get().findViewById(R.id.pager);
        // Page 0 of the home's pager is the StoryFragmentV2 that shows the tiles.
        StoryFragmentV2 recent = (StoryFragmentV2) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        return recent.getView();
    }

    private void runLoads() {
        // Tasks are taken from the front in the order they were queued; any task queued by a
        // running task is picked up in the same loop.
        while (!loads.isEmpty()) {
            loads.remove(0).run();
        }
        // Idling delivers the results the loads posted back to the main thread.
        ShadowLooper.idleMainLooper();
    }
}
