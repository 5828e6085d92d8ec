/*
 * Exercises VideoActivity under Robolectric with small files of fixed bytes written to the
 * download folder. ShadowVideoView only records the URI and play state, so nothing is decoded.
 * setUp resets library statics and registers MediaStoreFake under the media authority, so the
 * activity's media-store calls have a provider. Each test opens the activity through open, then
 * drives the buttons, the completion listener and the prompt dialogs directly. It checks toasts,
 * started intents, the file system and the sticky SimpleEvent, which tearDown clears.
 */
package com.galrifen.universal.gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.galrifen.universal.helper.SimpleEvent;
import com.micro.vidownloader.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The player a grid cell opens for a downloaded video.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoActivityTest {
    /**
     * The date label must equal this exact pattern, double space included.
     */
    private static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("MMM dd, yyyy  hh:mm a");
    /**
     * Written as each video file's whole content and compared byte for byte with the saved copy.
     */
    private static final byte[] BYTES = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
    private final Application app = RuntimeEnvironment.getApplication();
    private final File folder = new File(Environment.getExternalStorageDirectory(), "MicroApps Video Downloader");
    private ActivityController<VideoActivity> controller;

    @Before
    public void setUp() throws Exception {
        FreshStatics.start();
        // Registered before any activity is built, so the activity's first media-store call
        // already reaches the fake.
        Robolectric.setupContentProvider(MediaStoreFake.class, "media");
    }

    @After
    public void tearDown() {
        // Every test calls open, so controller is always set here.
        controller.pause().stop().destroy();
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void playsSharesReplaysAndDeletesAfterThePrompt() throws Exception {
        File video = video("1700000001000fb.mp4");
        // As the home grid opens it.
        VideoActivity activity = open(VideoActivity.getNewIntent(app, true, Long.toString(video.lastModified()), video.getPath()));
        // Formats the long directly. video sets the time to a moment that a float would round into
        // the previous minute, so this comparison catches that rounding.
        assertEquals(DATEFORMAT.format(video.lastModified()), ((TextView) activity.findViewById(R.id.date)).getText().toString());
        // Opened with the first flag true, the save button is invisible; the next test shows the
        // delete button hidden with false.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.saved_video).getVisibility());
        VideoView player = videoView(activity.findViewById(R.id.videoview));
        ShadowVideoView shadow = shadowOf(player);
        // The shadow records the path exactly as the activity passed it.
        assertEquals(video.getPath(), shadow.getVideoURIString());

        // Play, then pause, from the controls.
        activity.findViewById(R.id.vcv_img_play).performClick();
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        // isPlaying follows the shadow's recorded state rather than real playback.
        assertTrue(player.isPlaying());
        activity.findViewById(R.id.vcv_img_play).performClick();
        assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());

        // Share offers the file through the app's FileProvider.
        activity.findViewById(R.id.share_video).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(FileProvider.getUriForFile(app, app.getPackageName() + ".provider", video),
                send.getParcelableExtra(Intent.EXTRA_STREAM));

        // At the end a prompt offers to play again.
        shadow.getOnCompletionListener().onCompletion(null);
        Dialog end = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.prompt_ads_video_complete_txt),
                ((TextView) end.findViewById(R.id.header_show_ads_prompt)).getText().toString());
        // The positive button must both restart playback and dismiss the prompt.
        end.findViewById(R.id.positive_show_ads_prompt).performClick();
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        assertFalse(end.isShowing());

        // Delete asks first; Cancel keeps the file, Delete removes it and closes the player.
        activity.findViewById(R.id.delete_video).performClick();
        // Cancel must leave the file in place.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_show_ads_prompt).performClick();
        assertTrue(video.exists());
        activity.findViewById(R.id.delete_video).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_show_ads_prompt).performClick();
        assertFalse(video.exists());
        // The toast and the sticky SimpleEvent with id 123123 follow a successful delete.
        assertEquals(app.getString(R.string.image_delete), ShadowToast.getTextOfLatestToast());
        assertEquals(123123L, EventBus.getDefault().getStickyEvent(SimpleEvent.class).getId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savesACopyWhenOpenedOutsideTheGallery() throws Exception {
        File video = video("1700000002000like.mp4");
        // Opened with the first flag false, so the save path is available.
        VideoActivity activity = open(VideoActivity.getNewIntent(app, false, Long.toString(video.lastModified()), video.getPath()));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.delete_video).getVisibility());

        activity.findViewById(R.id.saved_video).performClick();
        // Runs main-looper tasks due within 500 ms before the copy is checked.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The copy keeps the source file's name inside a separate folder tree.
        File copy = new File(Environment.getExternalStorageDirectory(), "WhatsApp Video Story/Stories/" + video.getName());
        assertArrayEquals(BYTES, Files.readAllBytes(copy.toPath()));
        assertEquals(app.getString(R.string.saved_video_toast), ShadowToast.getTextOfLatestToast());
        // Saving copies rather than moves, so the original remains.
        assertTrue(video.exists());
    }

    @Test
    public void nothingToPlayClosesWithoutBuildingTheScreen() {
        // An intent whose only extra is video set to "0". The activity must finish without ever
        // setting its layout, so the video view is absent.
        VideoActivity activity = open(new Intent(app, VideoActivity.class).putExtra("video", "0"));
        assertTrue(activity.isFinishing());
        assertNull(activity.findViewById(R.id.videoview));
    }

    private VideoActivity open(Intent intent) {
        // Unlike the gallery tests, no looper pumping is needed before the assertions.
        controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        return controller.get();
    }

    private File video(String name) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(BYTES);
        }
        // As a float this moment falls in the minute before.
        file.setLastModified(1700000060000L);
        return file;
    }

    private static VideoView videoView(ViewGroup layout) {
        // Searches only the layout's direct children and fails if no VideoView is found there.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof VideoView) {
                return (VideoView) layout.getChildAt(i);
            }
        }
        throw new AssertionError("no VideoView");
    }
}
