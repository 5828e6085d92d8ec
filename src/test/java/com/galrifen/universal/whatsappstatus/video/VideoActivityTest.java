/*
 * Robolectric tests that open VideoActivity with an Intent carrying a "video" path (and usually a
 * "timedate"), tap its buttons and check the files, toasts and started intents that result. Each
 * test writes a 4096-byte file with video(), opens the activity through open(), and answers each
 * confirmation dialog with confirm(). open() keeps the controller so tearDown can pause, stop and
 * destroy the activity. tearDown then wipes the folders the tests write to, so no test sees
 * another's files.
 */
package com.galrifen.universal.whatsappstatus.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.galrifen.universal.whatsappstatus.AppUtils;
import com.galrifen.universal.whatsappstatus.activity.TutorialActivity;
import com.galrifen.universal.gallery.FreshStatics;
import com.galrifen.universal.gallery.MediaStoreFake;
import com.micro.vidownloader.R;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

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

/**
 * A status video (VideoActivity) saves, shares and is set as status; a saved video is
 * deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File storage = Environment.getExternalStorageDirectory();
    /**
     * Folder where a saved copy is expected to appear; the delete test also puts its file here so
     * the activity treats it as already saved.
     */
    private final File saved = new File(storage, "MicroApps Video Downloader/WhatsApp story");
    private ActivityController<VideoActivity> controller;

    @Before
    public void setUp() throws Exception {
        FreshStatics.start();
    }

    @After
    public void tearDown() {
        // Stays null when a test fails before open() is reached.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Deleted after every test, so a copy left by one test cannot make a later existence or
        // byte check pass.
        deleteAll(new File(AppUtils.WHATSAPP_STATUS_DIR));
        deleteAll(new File(storage, "MicroApps Video Downloader"));
        deleteAll(new File(storage, "Northwind Video Downloader"));
    }

    @Test
    public void statusVideoFromATileSavesSharesAndSetsAsStatus() throws Exception {
        File video = video(new File(AppUtils.WHATSAPP_STATUS_DIR), "b.mp4");
        // As the home tiles and story grids send it: no "isStatus".
        VideoActivity activity = open(new Intent(app, VideoActivity.class).putExtra("video", video.getAbsolutePath())
                .putExtra("timedate", String.valueOf(video.lastModified())));
        // A file from the status folder shows Save and hides Delete.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.saved_video).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.delete_video).getVisibility());

        // Save asks first, then copies the status into the saved-stories folder.
        activity.findViewById(R.id.saved_video).performClick();
        // Moves the main looper 500 ms ahead, so work the click posted with a delay runs before
        // confirm() fetches the latest dialog.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        confirm();
        File copy = new File(saved, "b.mp4");
        // The copy must match all 4096 bytes, not just exist.
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(copy.toPath()));
        assertEquals("Video saved", ShadowToast.getTextOfLatestToast());
        // Saving copies the file; the status original must remain.
        assertTrue(video.exists());

        // Share offers a copy to any app.
        activity.findViewById(R.id.share_video).performClick();
        // getNextStartedActivity hands back started intents in order, one per call, so the next
        // call here returns the WhatsApp intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, and that inner intent must
        // carry a stream.
        assertNotNull(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        // Set as status asks first, then opens WhatsApp and the how-to screen on top of it.
        activity.findViewById(R.id.set_status_video).performClick();
        confirm();
        Intent whatsapp = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertNotNull(whatsapp.getParcelableExtra(Intent.EXTRA_STREAM));
        // The tutorial is started only after a delay, so the looper is moved 800 ms ahead before
        // it is expected.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        assertEquals(TutorialActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedVideoOffersDeleteAndDeletes() throws Exception {
        File video = video(saved, "s.mp4");
        // Registers MediaStoreFake under the "media" authority used by MediaStore, so
        // content-resolver calls there reach the fake during delete.
        Robolectric.setupContentProvider(MediaStoreFake.class, "media");
        VideoActivity activity = open(new Intent(app, VideoActivity.class).putExtra("video", video.getAbsolutePath())
                .putExtra("timedate", String.valueOf(video.lastModified())));
        // A file already in the saved folder hides Save.
        assertEquals(View.GONE, activity.findViewById(R.id.saved_video).getVisibility());

        activity.findViewById(R.id.delete_video).performClick();
        confirm();
        assertFalse(video.exists());
        // A successful delete also closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setAsStatusSendsAVideo() throws Exception {
        File video = video(new File(AppUtils.WHATSAPP_STATUS_DIR), "v.mp4");
        // Leaves out "timedate" to check that set-as-status still works without it.
        VideoActivity activity = open(new Intent(app, VideoActivity.class).putExtra("video", video.getAbsolutePath()));
        activity.findViewById(R.id.set_status_video).performClick();
        confirm();
        assertTrue(shadowOf(activity).getNextStartedActivity().getType().startsWith("video/"));
    }

    private VideoActivity open(Intent intent) {
        // setup() runs create, start, resume and makes the activity visible; idling the looper
        // then runs work posted during those steps.
        controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** Taps the positive button of the prompt on screen. */
    private static void confirm() {
        // A dialog must be on screen; otherwise this is null and the next line throws.
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.positive_show_ads_prompt).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static File video(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        byte[] bytes = new byte[4096];
        for (int i = 0; i < bytes.length; i++) {
            // The cast wraps every 256 bytes (i = 200 gives -56, i = 256 gives 0), so the data
            // varies and a shifted or truncated copy fails the compare.
            bytes[i] = (byte) i;
        }
        Files.write(file.toPath(), bytes);
        return file;
    }

    private static void deleteAll(File file) {
        // Null for a plain file or a missing path, which ends the recursion.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteAll(child);
            }
        }
        // Runs after the children are gone, because File.delete fails on a non-empty directory.
        file.delete();
    }
}
