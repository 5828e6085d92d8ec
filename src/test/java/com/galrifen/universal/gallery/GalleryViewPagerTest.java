/*
 * Builds the two-tab GalleryViewPager over media files written into the download folder with
 * chosen modification times. It then reads each tab's RecyclerView to check day headers, item
 * counts, tap targets and cell rebinding. Every file holds real JPEG bytes whatever its extension,
 * so thumbnails can decode. Lists load through AsyncTask, so settle pumps the looper and sleeps
 * between rounds before any assertion. The w360dp-h900dp qualifier gives a tall screen, so the
 * rows under test are laid out as children, which headers and getChildAt rely on.
 */
package com.galrifen.universal.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.micro.vidownloader.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The two-tab gallery the site screens open after a download (Video: OwnGallary, Image:
 * SavedImageAll), each listing "MicroApps Video Downloader" by day.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h900dp")
public class GalleryViewPagerTest {
    /**
     * All media files are written here, and both tabs are expected to list them.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "MicroApps Video Downloader");
    /**
     * Set by open, or directly by the last test. tearDown reads it in every test, so each test
     * must build the activity.
     */
    private ActivityController<GalleryViewPager> controller;

    @Before
    public void setUp() throws Exception {
        // Without this reset, Picasso would reuse a dispatcher on the previous test's dead
        // loopers.
        FreshStatics.start();
    }

    @After
    public void tearDown() {
        // The last test has already destroyed the activity, and this check keeps tearDown from
        // driving the lifecycle a second time.
        if (!controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void bothTabsListTheDownloadsByDayAndATapOpensTheViewer() throws Exception {
        // Two files dated relative to now fall under Today. Three at fixed past hours fall on two
        // older days.
        long now = System.currentTimeMillis();
        File instaVideo = media("1insta.mp4", now - 2000);
        media("2pin.jpg", now - 1000);
        File tum = media("3tum.jpg", march(5, 12));
        media("4fb.mp4", march(5, 11));
        media("5like.mp4", march(4, 12));
        GalleryViewPager activity = open();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals("Video", pager.getAdapter().getPageTitle(0));

        // Video tab: every download, newest first, under its day.
        RecyclerView videos = list(activity, OwnGallary.class);
        // Headers are expected newest day first.
        assertEquals(Arrays.asList("Today", "05 March 2024", "04 March 2024"), headers(videos));
        // Eight entries are three headers plus all five files, so the video tab also lists the
        // .jpg files.
        assertEquals(8, videos.getAdapter().getItemCount());
        // Lets thumbnails and layout settle, so the children exist and accept clicks.
        settle();
        // Child 0 is the Today header, child 1 is 2pin.jpg (now minus 1000 ms) and child 2 is
        // 1insta.mp4 (now minus 2000 ms), the next newest.
        videos.getChildAt(2).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(instaVideo.getPath(), play.getStringExtra("video"));

        // Image tab: the pictures only.
        pager.setCurrentItem(1);
        settle();
        RecyclerView images = list(activity, SavedImageAll.class);
        assertEquals(Arrays.asList("Today", "05 March 2024"), headers(images));
        // Four entries: the two headers, 2pin.jpg and 3tum.jpg. The .mp4 files are left out, and
        // with them the day that holds only 5like.mp4.
        assertEquals(4, images.getAdapter().getItemCount());
        settle();
        // Child 3 is 3tum.jpg, after the Today header, 2pin.jpg and that day's header.
        images.getChildAt(3).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(tum.getPath(), view.getStringExtra("edit_image"));
    }

    @Test
    public void withNothingFromTodayTheFirstSectionIsTheNewestDay() throws Exception {
        media("1fb.mp4", march(5, 12));
        media("2like.mp4", march(4, 12));
        media("3like.mp4", march(4, 10));
        GalleryViewPager activity = open();

        RecyclerView videos = list(activity, OwnGallary.class);
        // With no file from today, there is no Today header at all.
        assertEquals(Arrays.asList("05 March 2024", "04 March 2024"), headers(videos));
        // Five entries: two headers plus three files, two of them sharing a day.
        assertEquals(5, videos.getAdapter().getItemCount());
    }

    @Test
    public void aRecycledCellShowsNoBadgeOfTheItemBefore() throws Exception {
        long now = System.currentTimeMillis();
        media("1pin.jpg", now - 1000);
        media("2insta.mp4", now - 2000);
        GalleryViewPager activity = open();
        RecyclerView videos = list(activity, OwnGallary.class);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) videos.getAdapter();

        // One cell holder bound to the picture (Pinterest badge), then reused for the video.
        RecyclerView.ViewHolder cell = adapter.createViewHolder(videos, adapter.getItemViewType(1));
        adapter.bindViewHolder(cell, 1);
        // The same ImageView is read after both binds, so a drawable left over from the first bind
        // would show up.
        ImageView badge = cell.itemView.findViewById(R.id.video_bg_thub);
        assertNotNull(badge.getDrawable());
        adapter.bindViewHolder(cell, 2);
        assertNull(badge.getDrawable());
    }

    @Test
    public void bothTabsShowTheToolbarWhenAsked() throws Exception {
        GalleryViewPager activity = open();
        View toolbar = activity.findViewById(R.id.toolbar_main);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The toolbar is hidden again before each fragment's call, so each visibleToolBar is
            // checked on its own.
            toolbar.setVisibility(View.GONE);
            if (fragment instanceof OwnGallary) {
                ((OwnGallary) fragment).visibleToolBar();
            } else if (fragment instanceof SavedImageAll) {
                ((SavedImageAll) fragment).visibleToolBar();
            }
            assertEquals(View.VISIBLE, toolbar.getVisibility());
        }
    }

    @Test
    public void leavingBeforeTheListsLoadIsQuiet() throws Exception {
        media("1pin.jpg", System.currentTimeMillis());
        List<Runnable> loads = new ArrayList<>();
        // Each AsyncTask is queued instead of run, so the lists can be made to finish loading only
        // after the activity is gone.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        controller = Robolectric.buildActivity(GalleryViewPager.class,
                new Intent(RuntimeEnvironment.getApplication(), GalleryViewPager.class)).setup();
        controller.pause().stop().destroy();
        // Runs the queued loads against the destroyed activity. The test passes as long as neither
        // this nor the settle below throws.
        for (Runnable load : loads) {
            load.run();
        }
        settle();
        assertTrue(controller.get().isDestroyed());
    }

    private GalleryViewPager open() throws InterruptedException {
        controller = Robolectric.buildActivity(GalleryViewPager.class,
                new Intent(RuntimeEnvironment.getApplication(), GalleryViewPager.class)).setup();
        settle();
        return controller.get();
    }

    /**
     * Finds the tab by fragment class rather than by position in the fragment manager, and fails
     * loudly if that tab was never created.
     */
    private static RecyclerView list(GalleryViewPager activity, Class<? extends Fragment> tab) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.recycler_View);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /** The section titles the list shows, top to bottom. */
    private static List<String> headers(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Reads only laid-out children, so a header scrolled off screen would be missed. Rows
        // without a TextView with the title id, such as file cells, are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(R.id.title);
            if (title instanceof TextView) {
                titles.add(((TextView) title).getText().toString());
            }
        }
        return titles;
    }

    private static long march(int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        // clear resets every field, including seconds and milliseconds, so the result is exact for
        // the given day and hour in the default time zone.
        calendar.clear();
        calendar.set(2024, Calendar.MARCH, day, hour, 0);
        return calendar.getTimeInMillis();
    }

    private File media(String name, long modified) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        // The red channel comes from modified % 200, so files with different times differ in
        // content.
        bitmap.eraseColor(Color.rgb((int) (modified % 200), 120, 180));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // This is the time the headers and order are expected to follow.
        file.setLastModified(modified);
        return file;
    }

    /**
     * Runs 20 rounds of 50 ms looper time, one second in total, with 10 ms real sleeps so that
     * loader threads can post their results.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }
}
