/*
 * Checks the all-statuses grid and the home screen's no-status text. The first test writes two
 * pictures and a video with spaced times into the status folder and waits for the grid's adapter.
 * It then taps a picture cell and runs the captured intent as a StoryShowCaseActivity to check its
 * date label, and taps the video cell to check the path the player receives. The second test hosts
 * the home fragment in a plain activity and feeds its helper callback first an empty list, then a
 * two-file list.
 */
package com.galrifen.universal.whatsappstatus.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galrifen.universal.whatsappstatus.AppUtils;
import com.galrifen.universal.whatsappstatus.activity.MainActivity;
import com.galrifen.universal.whatsappstatus.activity.StoryShowCaseActivity;
import com.galrifen.universal.whatsappstatus.video.VideoActivity;
import com.galrifen.universal.whatsappstatus.activity.StoryFiles;
import com.micro.vidownloader.R;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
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
 * ViewAllStories lists every status; an image opens the status viewer at that image, a
 * video the player.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewAllStoriesTest {
    private static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("MMM dd, yyyy  hh:mm a");
    private final Application app = RuntimeEnvironment.getApplication();
    private final File statuses = new File(AppUtils.WHATSAPP_STATUS_DIR);
    private final long now = System.currentTimeMillis();

    @Before
    public void setUp() {
        // On a device the system creates Picasso's provider at start; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Removes the statuses each test wrote so the next grid counts only its own.
        StoryFiles.deleteAll(statuses);
    }

    @Test
    public void listsEveryStatusAndOpensTheTappedOne() throws Exception {
        // a, b and c are one, two and three hours old, so newest first they fill cells 0, 1 and 2,
        // with the video in the middle.
        File[] files = {StoryFiles.picture(statuses, "a.jpg", Color.RED, now - 3600000), StoryFiles.video(statuses, "b.mp4", now - 7200000), StoryFiles.picture(statuses, "c.jpg", Color.BLUE, now - 10800000)};
        ActivityController<ViewAllStories> controller = Robolectric.buildActivity(ViewAllStories.class).setup();
        ViewAllStories activity = controller.get();
        RecyclerView grid = activity.findViewById(R.id.all_post);
        StoryFiles.waitFor(() -> grid.getAdapter() != null);
        // Runs 100 ms more of posted work so the cells are laid out and their view holders can be
        // found.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(3, grid.getAdapter().getItemCount());

        // The third cell is the second picture: the viewer finds it by its path.
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.civ_adapter).performClick();
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoryShowCaseActivity.class.getName(), image.getComponent().getClassName());
        // Robolectric does not start the tapped activity, so the captured intent is used to build
        // the viewer by hand.
        ActivityController<StoryShowCaseActivity> viewer = Robolectric.buildActivity(StoryShowCaseActivity.class, image).setup();
        TextView date = viewer.get().findViewById(R.id.date);
        // The date label stays empty until the viewer has loaded its list.
        StoryFiles.waitFor(() -> date.getText().length() > 0);
        // files[2] is the oldest picture, the one in cell 2.
        assertEquals(DATEFORMAT.format(files[2].lastModified()), date.getText().toString());
        viewer.pause().stop().destroy();

        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.civ_adapter).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        // The player gets the video's absolute path in the "video" extra.
        assertEquals(files[1].getAbsolutePath(), video.getStringExtra("video"));
        controller.pause().stop().destroy();
    }

    @Test
    public void homeTilesShowTheNoStatusTextOnlyWithoutStatuses() throws Exception {
        // A bare AppCompatActivity hosts the fragment, so only MainActivity's own view and
        // callback are exercised.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MainActivity home = new MainActivity();
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        View text = home.getView().findViewById(R.id.tv_no_status);
        // An empty result shows the no-status text.
        home.onHelperFinished(new ArrayList<>());
        assertEquals(View.VISIBLE, text.getVisibility());
        // A two-file result on the same fragment hides the text again.
        home.onHelperFinished(new ArrayList<>(Arrays.asList(StoryFiles.picture(statuses, "a.jpg", Color.RED, now), StoryFiles.picture(statuses, "b.jpg", Color.BLUE, now))));
        assertEquals(View.GONE, text.getVisibility());
    }
}
