/*
 * Drives the two story slideshows through Robolectric. Each test writes pictures with chosen
 * modification times into the WhatsApp status folder or the saved-stories folder, then builds the
 * activity from an intent. It waits with StoryFiles.waitFor until the background listing has
 * filled the progress bars. It then taps buttons, swipes and advances the main looper clock,
 * checking the date label, the files written or deleted, the toasts and the intents started. The
 * date label shows which picture is on screen, so the test files get distinct times and the
 * expected text is formatted with the same pattern. tearDown empties both folders so each test
 * sees only the files it writes.
 */
package com.galrifen.universal.whatsappstatus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galrifen.universal.whatsappstatus.AppUtils;
import com.galrifen.universal.whatsappstatus.helper.MediaPreferences;
import com.galrifen.universal.gallery.FreshStatics;
import com.galrifen.universal.gallery.MediaStoreFake;
import com.micro.vidownloader.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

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
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The story slideshows over the WhatsApp statuses (NotificationStoryActivity) and over
 * the saved stories (GalleryStoryCaseActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class StorySlideshowTest {
    /**
     * The expected date label: a file's lastModified formatted with this pattern must equal the
     * label text exactly, including the two spaces before the hour.
     */
    private static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("MMM dd, yyyy  hh:mm a");
    private final Application app = RuntimeEnvironment.getApplication();
    private final File statuses = new File(AppUtils.WHATSAPP_STATUS_DIR);
    private final File saved = StoryFiles.savedDir();
    /**
     * Read once per test instance, so offsets such as now - 60000 are all measured from the same
     * instant and keep their order.
     */
    private final long now = System.currentTimeMillis();

    @Before
    public void setUp() throws Exception {
        FreshStatics.start();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers the media provider class under the "media" authority, the one MediaStore
        // content Uris use, so those Uris resolve to it in these tests.
        Robolectric.setupContentProvider(MediaStoreFake.class, "media");
    }

    @After
    public void tearDown() {
        // deleteAll removes only the files directly inside each folder and leaves the folders, so
        // a later test's mkdirs does nothing.
        StoryFiles.deleteAll(statuses);
        StoryFiles.deleteAll(saved);
    }

    @Test
    public void statusStoryStepsSavesSharesSetsStoryAndEnds() throws Exception {
        // Newest first: FilesHelper orders the statuses by date, the story starts at the newest.
        File[] files = {StoryFiles.picture(statuses, "a.jpg", Color.RED, now - 60000), StoryFiles.picture(statuses, "b.jpg", Color.GREEN, 1700000060000L),
                StoryFiles.picture(statuses, "c.jpg", Color.BLUE, 1699999000000L)};
        // files[i] is the i-th story: now - 60000 is the newest, and both fixed times are earlier,
        // the first later than the second. The 5000 ms here is the 5 s per story that the end of
        // the test counts with.
        new MediaPreferences(app).setServiceTime(5000);
        // position 0 starts on the newest status, and latestFiles 3 asks for three progress bars,
        // which the wait below looks for.
        Intent intent = new Intent(app, NotificationStoryActivity.class)
                .putExtra("position", 0).putExtra("isNotification", true).putExtra("latestFiles", 3);
        ActivityController<NotificationStoryActivity> controller = Robolectric.buildActivity(NotificationStoryActivity.class, intent).setup();
        NotificationStoryActivity activity = controller.get();
        ViewGroup bars = activity.findViewById(R.id.stories);
        TextView date = activity.findViewById(R.id.date);
        // The list is loaded off the main thread, so the bars appear only after waitFor has idled
        // the looper long enough for the result to be posted.
        StoryFiles.waitFor(() -> bars.getChildCount() == 3);
        // Before any tap the label shows files[0], so the story opened at position 0.
        assertEquals(DATEFORMAT.format(files[0].lastModified()), date.getText().toString());

        // The "next" arrow and a left swipe move forward, the "privious" arrow moves back.
        activity.findViewById(R.id.next).performClick();
        assertEquals(DATEFORMAT.format(files[1].lastModified()), date.getText().toString());
        activity.findViewById(R.id.privious).performClick();
        assertEquals(DATEFORMAT.format(files[0].lastModified()), date.getText().toString());
        // A negative dx is a leftward swipe; from story 0 it lands on story 1, like the next
        // arrow.
        swipe(activity.findViewById(R.id.ll_parent), -200);
        assertEquals(DATEFORMAT.format(files[1].lastModified()), date.getText().toString());

        // Save writes the story on screen into the saved-stories folder.
        activity.findViewById(R.id.fab_save).performClick();
        // tearDown left the saved folder empty, so exactly one file means one copy was written.
        assertEquals(1, saved.listFiles().length);
        assertEquals("Image saved", ShadowToast.getTextOfLatestToast());

        // Share offers a copy of the picture to any app.
        activity.findViewById(R.id.fab_share).performClick();
        // getNextStartedActivity returns started intents in start order and removes each one, so
        // the chooser must be read before the set-story intents are queued.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT; the stream on that inner intent is
        // the picture offered.
        assertNotNull(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        // Set story asks first, then opens WhatsApp and the how-to screen on top of it.
        activity.findViewById(R.id.fab_story).performClick();
        // Set story first shows a confirmation dialog; nothing is started until its positive
        // button is pressed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted, so the WhatsApp intent has been started before it is
        // read.
        ShadowLooper.idleMainLooper();
        Intent whatsapp = shadowOf(activity).getNextStartedActivity();
        // The intent is bound to the WhatsApp package rather than going through a chooser.
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertNotNull(whatsapp.getParcelableExtra(Intent.EXTRA_STREAM));
        // The tutorial start is checked only after 800 ms more looper time, once the WhatsApp
        // intent has been taken off the queue.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        assertEquals(TutorialActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Save resumes the paused stories after 2 s; they then run 5 s each from the swipe's
        // restart and the viewer closes after the third (2 + 3 * 5 = 17 s).
        ShadowLooper.idleMainLooper(16000, TimeUnit.MILLISECONDS);
        // Adding the 800 ms run above, 16800 ms have passed since the swipe, just short of 17 s,
        // so the viewer is still open.
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        // The extra 400 ms brings the total to 17200 ms, past the end of the third story.
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void savedStoryOpensAtTheTappedPictureSharesAndDeletes() throws Exception {
        // 1.jpg and 2.jpg are one and two minutes old and 3.jpg has a fixed earlier time, so
        // newest first they sit at positions 0, 1 and 2, the same as in files.
        File[] files = {StoryFiles.picture(saved, "1.jpg", Color.RED, now - 60000), StoryFiles.picture(saved, "2.jpg", Color.GREEN, now - 120000),
                StoryFiles.picture(saved, "3.jpg", Color.BLUE, 1700000060000L)};
        // relativepos 1 and the path of files[1] both point at the middle picture.
        Intent intent = new Intent(app, GalleryStoryCaseActivity.class)
                .putExtra("relativepos", 1).putExtra("imageuri", files[1].getAbsolutePath());
        ActivityController<GalleryStoryCaseActivity> controller = Robolectric.buildActivity(GalleryStoryCaseActivity.class, intent).setup();
        GalleryStoryCaseActivity activity = controller.get();
        ViewGroup bars = activity.findViewById(R.id.stories);
        TextView date = activity.findViewById(R.id.date);
        // This viewer shows one bar per picture, so a single child is the sign the list is ready.
        StoryFiles.waitFor(() -> bars.getChildCount() == 1);
        assertEquals(DATEFORMAT.format(files[1].lastModified()), date.getText().toString());

        // Each picture is a one-bar story of the default 3 s; at its end the next one follows.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        // 3100 ms is past the 3000 ms of one story, so the viewer has moved on to files[2], the
        // oldest.
        assertEquals(DATEFORMAT.format(files[2].lastModified()), date.getText().toString());
        // A positive dx swipes right and goes back one picture, to files[1].
        swipe(activity.findViewById(R.id.ll_parent), 200);
        assertEquals(DATEFORMAT.format(files[1].lastModified()), date.getText().toString());

        // Its save button keeps another copy; share and set story work as in the status story.
        activity.findViewById(R.id.btnsaved).performClick();
        // Three pictures were already in the folder, so four files means the button wrote one more
        // copy.
        assertEquals(4, saved.listFiles().length);
        activity.findViewById(R.id.fab_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.fab_story).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("com.whatsapp", shadowOf(activity).getNextStartedActivity().getPackage());
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        assertEquals(TutorialActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Delete asks first and removes the picture on screen.
        activity.findViewById(R.id.fab_save).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Only the picture on screen, files[1], is removed; files[0] stays, and the viewer closes
        // after the delete.
        assertFalse(files[1].exists());
        assertTrue(files[0].exists());
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void setStoryWithoutWhatsAppSaysSoAndSharesGoThroughTheProvider() throws Exception {
        ActivityController<?>[] stories = bothStoriesOverOnePicture();
        ActivityController<?> status = stories[0];
        ActivityController<?> gallery = stories[1];
        // No app takes the intents to WhatsApp on this device.
        shadowOf(app).checkActivities(true);
        for (android.app.Activity activity : new android.app.Activity[]{status.get(), gallery.get()}) {
            // Reset on each pass so the assertion reads the toast from this viewer's tap.
            ShadowToast.reset();
            activity.findViewById(R.id.fab_story).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            // With checkActivities on, starting an intent that no installed app resolves throws
            // ActivityNotFoundException, and each viewer answers with this toast.
            assertEquals("Please Install WhatsApp", ShadowToast.getTextOfLatestToast());
            // Android 7 and later refuse file:// Uris in intents.
            shadowOf(app).checkActivities(false);
            activity.findViewById(R.id.fab_share).performClick();
            Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            // A content scheme means the picture is shared through a content provider and not as a
            // file Uri.
            assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
            // Turned back on for the next viewer's set-story check.
            shadowOf(app).checkActivities(true);
        }
        status.pause().stop().destroy();
        gallery.pause().stop().destroy();
    }

    @Test
    public void savedStoryWithNoPictureAtThePositionCloses() throws Exception {
        saved.mkdirs();
        // Built with no extras, so the viewer gets no position and no path over an empty folder.
        ActivityController<GalleryStoryCaseActivity> empty = Robolectric.buildActivity(GalleryStoryCaseActivity.class).setup();
        StoryFiles.waitFor(() -> empty.get().isFinishing());
        // The tapped picture is gone and the position is past the one left.
        StoryFiles.picture(saved, "1.jpg", Color.RED, now);
        // Only 1.jpg exists, at position 0; relativepos 2 and the missing 3.jpg match nothing, so
        // this viewer closes as well.
        Intent intent = new Intent(app, GalleryStoryCaseActivity.class).putExtra("relativepos", 2).putExtra("imageuri", new File(saved, "3.jpg").getAbsolutePath());
        ActivityController<GalleryStoryCaseActivity> past = Robolectric.buildActivity(GalleryStoryCaseActivity.class, intent).setup();
        StoryFiles.waitFor(() -> past.get().isFinishing());
        empty.destroy();
        past.destroy();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savesWithoutPermissionOrPictureWriteNothingAndSayNothing() throws Exception {
        ActivityController<?>[] stories = bothStoriesOverOnePicture();
        ActivityController<?> status = stories[0];
        ActivityController<?> gallery = stories[1];
        // Read access is revoked after both viewers have loaded, so both save buttons run without
        // it.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowToast.reset();
        status.get().findViewById(R.id.fab_save).performClick();
        gallery.get().findViewById(R.id.btnsaved).performClick();
        // Only the picture written by bothStoriesOverOnePicture is there, so neither save wrote a
        // copy.
        assertEquals(1, saved.listFiles().length);
        // No toast at all, not even an error message.
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(new MediaPreferences(app).getdownloadedboolean());
        status.pause().stop().destroy();
        gallery.pause().stop().destroy();

        // Save tapped before the saved stories are listed.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // An executor that drops every task, so the saved-stories listing never runs and there is
        // no list when save is tapped.
        ShadowPausedAsyncTask.overrideExecutor(load -> { });
        ActivityController<GalleryStoryCaseActivity> loading = Robolectric.buildActivity(GalleryStoryCaseActivity.class).setup();
        loading.get().findViewById(R.id.btnsaved).performClick();
        // Save with no list loaded shows nothing and does not throw.
        assertEquals(0, ShadowToast.shownToastCount());
        loading.pause().stop().destroy();
    }

    @Test
    public void statusStoryArrowsWaitForTheList() throws Exception {
        StoryFiles.picture(statuses, "a.jpg", Color.RED, now);
        // The same dropping executor: the status list never loads, so the arrows and the swipe
        // below act before any list exists.
        ShadowPausedAsyncTask.overrideExecutor(load -> { });
        ActivityController<NotificationStoryActivity> controller = Robolectric.buildActivity(NotificationStoryActivity.class,
                new Intent(app, NotificationStoryActivity.class).putExtra("latestFiles", 1)).setup();
        NotificationStoryActivity activity = controller.get();
        activity.findViewById(R.id.next).performClick();
        activity.findViewById(R.id.privious).performClick();
        swipe(activity.findViewById(R.id.ll_parent), -200);
        // None of the three moves throws or closes the viewer while the list is missing.
        assertFalse(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void statusStoryStaysOnTheLastPictureWhenMoreAreCounted() throws Exception {
        // The notifier counted a video too, which the story leaves out.
        File[] files = {StoryFiles.picture(statuses, "a.jpg", Color.RED, now - 60000), StoryFiles.picture(statuses, "b.jpg", Color.BLUE, now - 120000)};
        // One second per story, so the 2100 ms below runs past the end of both pictures.
        new MediaPreferences(app).setServiceTime(1000);
        ActivityController<NotificationStoryActivity> controller = Robolectric.buildActivity(NotificationStoryActivity.class,
                new Intent(app, NotificationStoryActivity.class).putExtra("isNotification", true).putExtra("latestFiles", 3)).setup();
        NotificationStoryActivity activity = controller.get();
        // latestFiles 3 still gives three bars, though only two pictures exist.
        StoryFiles.waitFor(() -> ((ViewGroup) activity.findViewById(R.id.stories)).getChildCount() == 3);
        // After 2100 ms the first two bars have run out; the third has no picture, so the label
        // stays on files[1], the older picture.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertEquals(DATEFORMAT.format(files[1].lastModified()), ((TextView) activity.findViewById(R.id.date)).getText().toString());
        activity.findViewById(R.id.fab_save).performClick();
        // Save still writes the picture on screen, giving one file.
        assertEquals(1, saved.listFiles().length);
        controller.pause().stop().destroy();
    }

    /** Opens the status story (NotificationStoryActivity) and the saved story over one picture each. */
    private ActivityController<?>[] bothStoriesOverOnePicture() throws Exception {
        StoryFiles.picture(statuses, "a.jpg", Color.RED, now);
        StoryFiles.picture(saved, "1.jpg", Color.RED, now);
        ActivityController<?>[] stories = {Robolectric.buildActivity(NotificationStoryActivity.class,
                new Intent(app, NotificationStoryActivity.class).putExtra("latestFiles", 1)).setup(),
                Robolectric.buildActivity(GalleryStoryCaseActivity.class).setup()};
        StoryFiles.waitFor(() -> ((ViewGroup) stories[0].get().findViewById(R.id.stories)).getChildCount() == 1
                && ((ViewGroup) stories[1].get().findViewById(R.id.stories)).getChildCount() == 1);
        return stories;
    }

    /**
     * Sends a down event at the view's centre, a third of the way down, and an up event dx pixels
     * to the side 50 ms later with no moves in between; a negative dx swipes left.
     */
    static void swipe(View view, float dx) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + dx, y, 0));
    }
}
