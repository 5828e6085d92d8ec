/*
 * Robolectric tests of the dashboard's status grid. Each test writes picture and video files into
 * the status folder, then openStatusTab starts the dashboard with a "status_mapper" extra and
 * takes the view of the fragment on pager page 0. The test waits for the grid's adapter and idles
 * the main looper so the cells are laid out. Each click is checked through the intent the
 * dashboard starts, and some of those intents are used to build the viewer, to check what it
 * shows. tearDown destroys the dashboard and empties the folder, so every test must call
 * openStatusTab, which sets the launcher field.
 */
package com.galrifen.universal.whatsappstatus.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galrifen.universal.launcher.MainActivityLauncher;
import com.galrifen.universal.whatsappstatus.AppUtils;
import com.galrifen.universal.whatsappstatus.activity.OwnGallary;
import com.galrifen.universal.whatsappstatus.activity.StoryShowCaseActivity;
import com.galrifen.universal.whatsappstatus.video.VideoActivity;
import com.galrifen.universal.whatsappstatus.activity.StoryFiles;
import com.micro.vidownloader.R;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The dashboard's status tab (StatusLauncherNew) lists the statuses; an image opens the
 * status viewer at that status, a video the player, the download button the saved stories.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusLauncherNewTest {
    /**
     * The viewer's date label is compared with this pattern, so the two spaces before the hour
     * must match the viewer's text exactly.
     */
    private static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("MMM dd, yyyy  hh:mm a");
    private final Application app = RuntimeEnvironment.getApplication();
    private final File statuses = new File(AppUtils.WHATSAPP_STATUS_DIR);
    /**
     * All file times in a test are set from this one instant, so their order by age is fixed: now
     * - 3600000 is one hour older than now, and now - 7200000 is two hours older.
     */
    private final long now = System.currentTimeMillis();
    /**
     * tearDown calls pause, stop and destroy on this controller without a null check, so it must
     * have been set by openStatusTab.
     */
    private ActivityController<MainActivityLauncher> launcher;

    @Before
    public void setUp() {
        // On a device the system creates Picasso's provider at start; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Both storage permissions are granted before any activity is built, because the tab reads
        // its files from the status folder.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // The dashboard is torn down first, and only then is the folder it lists deleted.
        launcher.pause().stop().destroy();
        // The next test starts with an empty status folder; emptyStatusFolderShowsNoStatus relies
        // on this.
        StoryFiles.deleteAll(statuses);
    }

    @Test
    public void statusTabOpensImagesInTheViewerVideosInThePlayerAndSavedStories() throws Exception {
        // The files are one, two and three hours old. Newest first, with the ad cell at 1, the
        // grid reads a.jpg at 0, the ad at 1, b.mp4 at 2 and c.jpg at 3.
        File[] files = {StoryFiles.picture(statuses, "a.jpg", Color.RED, now - 3600000), StoryFiles.video(statuses, "b.mp4", now - 7200000), StoryFiles.picture(statuses, "c.jpg", Color.BLUE, now - 10800000)};
        View tab = openStatusTab();
        RecyclerView grid = tab.findViewById(R.id.all_post);
        // The adapter is only set once the folder has been read, so this polls until it exists.
        StoryFiles.waitFor(() -> grid.getAdapter() != null);
        // This 100 ms of main looper time lets the RecyclerView lay out its cells; without it,
        // findViewHolderForAdapterPosition returns null.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Newest first, with a native ad cell at 1.
        assertEquals(4, grid.getAdapter().getItemCount());
        // The "no status" text is hidden once at least one status is listed.
        assertEquals(View.GONE, tab.findViewById(R.id.tv_no_status).getVisibility());
        Activity activity = launcher.get();

        // An image opens the status viewer, which shows that status.
        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.galleryImage).performClick();
        // getNextStartedActivity removes the intent from the queue, so each later call sees only
        // what the next click started.
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoryShowCaseActivity.class.getName(), image.getComponent().getClassName());
        assertTrue(image.getBooleanExtra("isStatus", false));
        // The real intent from the click is built into the viewer, so the check covers what the
        // viewer does with its extras.
        ActivityController<StoryShowCaseActivity> viewer = Robolectric.buildActivity(StoryShowCaseActivity.class, image).setup();
        TextView date = viewer.get().findViewById(R.id.date);
        StoryFiles.waitFor(() -> date.getText().length() > 0);
        // Position 3 holds c.jpg, which is files[2], so the viewer opens on its date.
        assertEquals(DATEFORMAT.format(files[2].lastModified()), date.getText().toString());
        // The viewer is closed before the next click, so only the dashboard is left running.
        viewer.pause().stop().destroy();

        // A video opens the player as a status.
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.galleryImage).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        // Position 2 holds b.mp4, which is files[1], and its absolute path is passed as the
        // "video" extra.
        assertEquals(files[1].getAbsolutePath(), video.getStringExtra("video"));
        assertTrue(video.getBooleanExtra("isStatus", false));

        // Below the grid, the manual download button opens the saved stories.
        tab.findViewById(R.id.manual_download_btn).performClick();
        assertEquals(OwnGallary.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappedStatusIsAStoryOfTheStatusesFromThereOn() throws Exception {
        File[] files = new File[4];
        for (int i = 0; i < 4; i++) {
            // i.jpg is i + 1 hours old, so the grid reads 0.jpg at 0, the ad at 1, then 1.jpg,
            // 2.jpg and 3.jpg at 2 to 4. The largest product, 3600000 * 4, still fits in an int.
            files[i] = StoryFiles.picture(statuses, i + ".jpg", Color.RED, now - 3600000 * (i + 1));
        }
        View tab = openStatusTab();
        RecyclerView grid = tab.findViewById(R.id.all_post);
        StoryFiles.waitFor(() -> grid.getAdapter() != null);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The second status, after the ad cell.
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.galleryImage).performClick();
        // The intent started by the click is handed straight to the viewer.
        ActivityController<StoryShowCaseActivity> viewer = Robolectric.buildActivity(StoryShowCaseActivity.class,
                shadowOf(launcher.get()).getNextStartedActivity()).setup();
        ViewGroup bars = viewer.get().findViewById(R.id.stories);
        TextView date = viewer.get().findViewById(R.id.date);
        // Three bars means the tapped 1.jpg and the two older statuses. The story starts at the
        // tapped status and leaves out the newer 0.jpg.
        StoryFiles.waitFor(() -> bars.getChildCount() == 3);
        assertEquals(DATEFORMAT.format(files[1].lastModified()), date.getText().toString());

        // The timer moves on (3 s a status), then the next arrow, and after the last it closes.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        // After 3.1 s of looper time the 3 s timer has passed once, so the viewer shows 2.jpg
        // (files[2]).
        assertEquals(DATEFORMAT.format(files[2].lastModified()), date.getText().toString());
        viewer.get().findViewById(R.id.next).performClick();
        // The next arrow moves to the last status, 3.jpg (files[3]).
        assertEquals(DATEFORMAT.format(files[3].lastModified()), date.getText().toString());
        viewer.get().findViewById(R.id.next).performClick();
        // Pressing next on the last status finishes the viewer instead of moving on.
        assertTrue(viewer.get().isFinishing());
        viewer.pause().stop().destroy();
    }

    @Test
    public void emptyStatusFolderShowsNoStatus() throws Exception {
        // No files are written, and tearDown left the folder empty.
        View tab = openStatusTab();
        RecyclerView grid = tab.findViewById(R.id.all_post);
        StoryFiles.waitFor(() -> grid.getAdapter() != null);
        // The count is 0, not 1, so the ad cell is only added when there are statuses.
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_no_status).getVisibility());
    }

    @Test
    public void aReboundAdCellHoldsOneAd() throws Exception {
        // Two pictures give a.jpg at 0, the ad cell at 1 and b.jpg at 2.
        StoryFiles.picture(statuses, "a.jpg", Color.RED, now - 3600000);
        StoryFiles.picture(statuses, "b.jpg", Color.BLUE, now - 7200000);
        View tab = openStatusTab();
        RecyclerView grid = tab.findViewById(R.id.all_post);
        // Waiting for the holder at 1 means the ad cell has been laid out and bound once.
        StoryFiles.waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);
        // Two full rebinds, each followed by layout, bind the ad cell twice more.
        for (int i = 0; i < 2; i++) {
            grid.getAdapter().notifyDataSetChanged();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        ViewGroup ads = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.native_grid_ads);
        assertEquals(View.VISIBLE, ads.getVisibility());
        // After three binds the container still holds a single child, so binding does not stack a
        // new ad view on the old ones.
        assertEquals(1, ads.getChildCount());
    }

    /** Starts the dashboard on its status page, as the "status" shortcut does. */
    private View openStatusTab() {
        // The "status_mapper" value for click_value is the extra the status shortcut passes.
        launcher = Robolectric.buildActivity(MainActivityLauncher.class,
                new Intent(app, MainActivityLauncher.class).putExtra("click_value", "status_mapper")).setup();
        ViewPager pager = launcher.get().findViewById(R.id.viewpager);
        // The status tab is pager page 0, so the dashboard must stay on it.
        assertEquals(0, pager.getCurrentItem());
        // Work the dashboard posts while starting runs here, before its started activities are
        // drained.
        ShadowLooper.idleMainLooper();
        // The condition itself takes each started intent off the queue, so the loop body is empty.
        // Afterwards getNextStartedActivity returns only what the test's clicks start.
        while (shadowOf(launcher.get()).getNextStartedActivity() != null) {
            // what the dashboard starts by itself is not part of this test
        }
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).getView();
    }
}
