/*
 * Opens ImagePriview under Robolectric with native graphics on a real JPEG written to external
 * storage, and checks both launch paths. setUp writes a 90 by 90 picture, registers MediaStoreFake
 * for the media authority and grants storage access. tearDown destroys the activity the test
 * opened and clears sticky events. Each test opens the screen through open, which pumps the main
 * looper and sleeps so that work started at setup can finish before the checks.
 */
package com.galrifen.universal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.galrifen.universal.gallery.FreshStatics;
import com.galrifen.universal.gallery.MediaStoreFake;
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
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/**
 * ImagePriview, opened on a saved profile picture (share, delete) or through
 * ImagePriview.start (share, save).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePriviewTest {
    /**
     * The header check expects exactly this pattern, two spaces included.
     */
    private static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("MMM dd, yyyy  hh:mm a");
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so tearDown can pause, stop and destroy whichever activity the test opened; each test
     * must go through open to set it.
     */
    private ActivityController<ImagePriview> controller;
    private File picture;

    @Before
    public void setUp() throws Exception {
        FreshStatics.start();
        Robolectric.setupContentProvider(MediaStoreFake.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The folder is created first, because writing the picture fails when its parent is
        // missing.
        File folder = new File(Environment.getExternalStorageDirectory(), "MicroApps Video Downloader");
        folder.mkdirs();
        picture = new File(folder, "1700000001000insta_dp.jpg");
        Bitmap bitmap = Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 140, 200));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // As a float this moment falls in the minute before.
        picture.setLastModified(1700000060000L);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        // Sticky events outlive the activity, so clearing them keeps the delete test's event from
        // reaching the next test.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void savedPictureShowsSharesAndDeletesAfterAsking() throws Exception {
        // As the saved profile pictures' grid (InstaDpGalleryAdapterNew) opens it.
        ImagePriview activity = open(new Intent(app, ImagePriview.class)
                .putExtra("fileuri", picture.getPath()).putExtra("timedate", Long.toString(picture.lastModified())));
        ImageView image = activity.findViewById(R.id.image);
        // The picture appears asynchronously. This polls up to 100 times, idling the looper 50 ms
        // and sleeping 20 ms each round, before requiring a drawable.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertNotNull(image.getDrawable());
        assertEquals(DATEFORMAT.format(picture.lastModified()),
                ((TextView) activity.findViewById(R.id.text_header)).getText().toString());
        // Opened with fileuri and timedate, the screen hides save and offers share and delete.
        assertEquals(View.GONE, activity.findViewById(R.id.save).getVisibility());

        activity.findViewById(R.id.share).performClick();
        // Share starts a chooser; the inner send intent must carry the same FileProvider URI built
        // from the package's .provider authority.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(FileProvider.getUriForFile(app, app.getPackageName() + ".provider", picture),
                send.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.delete).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Declining keeps the file. Only the positive button deletes it, posts the sticky event
        // with id 15555 and finishes.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(picture.exists());
        activity.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(picture.exists());
        assertEquals(15555L, EventBus.getDefault().getStickyEvent(SimpleEvent.class).getId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startedToSaveItWritesACopy() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Launched through start, the screen hides delete and offers save.
        ImagePriview.start(caller, picture.getPath());
        ImagePriview activity = open(shadowOf(caller).getNextStartedActivity());
        assertEquals(View.GONE, activity.findViewById(R.id.delete).getVisibility());

        activity.findViewById(R.id.save).performClick();
        // Exactly one file must land in this folder, and decoding it to width 90 shows it is a
        // full copy of the picture.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DemoApps_Whats Web/DemoApps Media Recover").listFiles();
        assertEquals(1, saved.length);
        try (FileInputStream in = new FileInputStream(saved[0])) {
            assertEquals(90, BitmapFactory.decodeStream(in).getWidth());
        }
        assertEquals("Media saved on gallery", ShadowToast.getTextOfLatestToast());
        // Saving copies the picture and leaves the source in place.
        assertTrue(picture.exists());
    }

    @Test
    public void saveReportsSuccessOnlyWhenACopyIsWritten() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ImagePriview.start(caller, picture.getPath());
        ImagePriview activity = open(shadowOf(caller).getNextStartedActivity());

        // Without storage access the app asks for it and writes nothing.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.save).performClick();
        // No toast has been shown yet in this test, so null means the save wrote nothing and
        // reported nothing.
        assertNull(ShadowToast.getTextOfLatestToast());

        // With access, but the picture gone meanwhile, there is nothing to write either.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        picture.delete();
        activity.findViewById(R.id.save).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        // Nothing was handed to the media scanner, so no copy was announced either.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    private ImagePriview open(Intent intent) throws InterruptedException {
        controller = Robolectric.buildActivity(ImagePriview.class, intent).setup();
        // Twenty rounds of a 20 ms looper idle and a 10 ms sleep give work started during setup
        // time to post its results.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        return controller.get();
    }
}
