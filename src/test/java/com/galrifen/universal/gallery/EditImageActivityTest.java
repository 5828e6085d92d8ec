/*
 * Drives EditImageActivity under Robolectric against real JPEG files written into the download
 * folder on emulated external storage. Each test writes a picture with a fixed modification time
 * and opens the activity with the intent getNewIntent builds. It then taps buttons and pumps the
 * main looper through settle, so that animations and image loads finish before anything is
 * asserted. setUp resets library statics through FreshStatics. tearDown must both destroy the
 * activity and clear sticky EventBus events, because the delete and keep paths leave a sticky
 * SimpleEvent behind that a later test would otherwise read.
 */
package com.galrifen.universal.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.galrifen.universal.helper.SimpleEvent;
import com.micro.vidownloader.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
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

/**
 * The image viewer a grid cell opens, with rotate, share, delete and the
 * rotated copy saved on Back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageActivityTest {
    /**
     * The date label is compared against this exact pattern, including the two spaces before the
     * hour.
     */
    private static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("MMM dd, yyyy  hh:mm a");
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every file a test writes lands here. The first test's count of exactly one other file
     * assumes nothing else is in the folder.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "MicroApps Video Downloader");
    /**
     * Set only by open and used unconditionally by tearDown, so a test that never calls open would
     * fail there with a NullPointerException.
     */
    private ActivityController<EditImageActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Runs before any activity is built, so Picasso and FileProvider start from the state a
        // freshly started app has.
        FreshStatics.start();
        // Both storage permissions start granted. The third test revokes read access afterwards to
        // reach the waiting path.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        // Drops the sticky SimpleEvent so the next test's getStickyEvent cannot see this test's
        // value.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void showsSharesRotatesAndSavesTheRotatedCopyOnBack() throws Exception {
        // The leading digits and the suffix both matter: the saved copy is expected to keep the
        // suffix after a new run of digits.
        File picture = picture("1700000001000insta.jpg");
        // As the home grid opens it.
        EditImageActivity activity = open(EditImageActivity.getNewIntent(app, false, picture.getPath(), Long.toString(picture.lastModified())));
        ImageView image = activity.findViewById(R.id.edit_image);
        // The image loads asynchronously, so the looper is pumped for up to 100 settle rounds
        // until a drawable appears. The assertNotNull below then reports a load that never
        // finished.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            settle(activity);
        }
        assertNotNull(image.getDrawable());
        // lastModified is the fixed time set in picture, so the label is the same on every run.
        // The cast to double is accepted because Format.format takes any Number.
        assertEquals(DATEFORMAT.format((double) picture.lastModified()),
                ((TextView) activity.findViewById(R.id.date_value)).getText().toString());

        // Share hands the picture to other apps through the FileProvider.
        press(activity, R.id.share_button);
        // The started intent carries the send intent in its EXTRA_INTENT extra, as a chooser does,
        // so the stream is read one level down.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(FileProvider.getUriForFile(app, app.getPackageName() + ".provider", picture),
                send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Each rotate turns the picture a quarter.
        press(activity, R.id.rotate_button);
        // Rotation is read from the view itself with zero tolerance: 0 becomes 90 after one press
        // and 180 after two.
        assertEquals(90f, image.getRotation(), 0f);
        press(activity, R.id.rotate_button);
        assertEquals(180f, image.getRotation(), 0f);

        // Back saves the rotated view as a new file of the same site and asks to keep it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Excludes the source picture, so only files written by Back remain.
        File[] files = folder.listFiles((dir, name) -> !name.equals(picture.getName()));
        assertEquals(1, files.length);
        // Digits then the source's suffix and extension, so 1700000001000insta.jpg yields some
        // other digit run followed by insta.jpg.
        assertTrue(files[0].getName().matches("\\d+insta\\.jpg"));
        try (FileInputStream in = new FileInputStream(files[0])) {
            // Decoding proves a complete image was written, not just an empty file.
            assertNotNull(BitmapFactory.decodeStream(in));
        }
        AlertDialog keep = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button must keep both files, post the sticky event and finish the screen.
        keep.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs whatever the click posted to the main looper before the results are checked.
        ShadowLooper.idleMainLooper();
        assertTrue(files[0].exists() && picture.exists());
        assertEquals(123123L, EventBus.getDefault().getStickyEvent(SimpleEvent.class).getId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletesOnlyAfterThePrompt() throws Exception {
        File picture = picture("1700000002000pin.jpg");
        // Unlike the other two tests, this one passes true as the first flag.
        EditImageActivity activity = open(EditImageActivity.getNewIntent(app, true, picture.getPath(), Long.toString(picture.lastModified())));

        press(activity, R.id.delete_button);
        // Cancel in the prompt must leave the file in place.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_show_ads_prompt).performClick();
        assertTrue(picture.exists());
        press(activity, R.id.delete_button);
        // Only the positive button of a second prompt deletes.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_show_ads_prompt).performClick();
        assertFalse(picture.exists());
        assertEquals(123123L, EventBus.getDefault().getStickyEvent(SimpleEvent.class).getId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRotatedCopyWaitingForStorageAccessIsWrittenOnceGranted() throws Exception {
        File picture = picture("1700000003000fb.jpg");
        // Read access is denied before the activity opens, so Back cannot write the copy and must
        // ask for permission instead.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        EditImageActivity activity = open(EditImageActivity.getNewIntent(app, false, picture.getPath(), Long.toString(picture.lastModified())));
        press(activity, R.id.rotate_button);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The target path is read from AppPreference's share path, so the activity must have
        // stored it there before permission arrives.
        File copy = new File(new AppPreference(activity).getSharepathname());
        assertFalse(copy.exists());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Replays the activity's own request: the same permission names, delivered with request
        // code 12345.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // permission is reported granted.
        int[] granted = new int[asked.length];
        activity.onRequestPermissionsResult(12345, asked, granted);
        // The copy is readable only after the result callback, which shows the write waited for
        // the grant.
        try (FileInputStream in = new FileInputStream(copy)) {
            assertNotNull(BitmapFactory.decodeStream(in));
        }
    }

    private EditImageActivity open(Intent intent) throws InterruptedException {
        // setup runs create, start, post-create, resume and visible in a single call.
        controller = Robolectric.buildActivity(EditImageActivity.class, intent).setup();
        settle(controller.get());
        return controller.get();
    }

    /** Taps a button and lets its press animation (200 ms) run to the end, frame by frame. */
    private static void press(EditImageActivity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        settle(activity);
    }

    /**
     * Alternates advancing the looper and sleeping: 20 rounds of 20 ms looper time and 10 ms real
     * time. That gives 400 ms of looper time, which covers the 200 ms press animation and gives
     * background threads real time to post their results.
     */
    private static void settle(EditImageActivity activity) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    private File picture(String name) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        // A small solid-colour bitmap; NATIVE graphics mode lets it encode to real JPEG bytes.
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Uses the fixed time 1700000000000 ms, which differs from the digits in the file name, so
        // the date label and the intent's timestamp string come from this value on every run.
        file.setLastModified(1700000000000L);
        return file;
    }
}
