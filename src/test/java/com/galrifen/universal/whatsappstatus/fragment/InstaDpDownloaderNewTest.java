/*
 * Exercises the gallery of saved profile pictures. Each test writes small dated files into the
 * app's profile-picture folder and opens the gallery through open(), which records the controller
 * for tearDown. It then waits for the RecyclerView to show the expected cells. select() makes a
 * selection by long-pressing a cell, waiting for the share and delete bar and the cell's check
 * box, then ticking it. The checks cover the intents started (the viewer, and a chooser carrying
 * FileProvider Uris), what a delete leaves on disk and passes to the media scanner, and that
 * FreshStatics.picassoDispatchers returns the same count after repeated openings.
 */
package com.galrifen.universal.whatsappstatus.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.galrifen.universal.ImagePriview;
import com.galrifen.universal.gallery.AppUtils;
import com.galrifen.universal.gallery.FreshStatics;
import com.galrifen.universal.launcher.MainActivityLauncher;
import com.galrifen.universal.whatsappstatus.activity.StoryFiles;
import com.micro.vidownloader.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

/** The saved profile pictures, opened from the profile page's gallery button. */
@RunWith(RobolectricTestRunner.class)
public class InstaDpDownloaderNewTest {
    /**
     * The folder the gallery lists; its path comes from the gallery AppUtils, not the status one.
     */
    private final File folder = new File(AppUtils.AppDirChildDp);
    /**
     * Held in fields so tearDown destroys whatever a test opened, even when an assertion fails
     * first.
     */
    private ActivityController<MainActivityLauncher> launcher;
    private ActivityController<InstaDpDownloaderNew> opened;

    @Before
    public void setUp() throws Exception {
        // Created first so the pictures can be written into it; deleteAll then clears files left
        // by an earlier test.
        folder.mkdirs();
        StoryFiles.deleteAll(folder);
        // Sticky events stay in the shared default bus across tests, so they are cleared before
        // and after each one.
        EventBus.getDefault().removeAllStickyEvents();
        // The app fixed its folder when its class first loaded, maybe in an earlier test; the
        // share's FileProvider is given that same storage.
        ShadowEnvironment.setExternalStorageDirectory(folder.getParentFile().toPath());
        FreshStatics.start();
    }

    @After
    public void tearDown() {
        // Only some tests open each controller, hence the null checks.
        if (launcher != null) {
            launcher.pause().stop().destroy();
        }
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void savedPicturesOpenShareAndDelete() throws Exception {
        File older = picture("1000insta_dp.jpg", 1_000_000L);
        File newer = picture("2000insta_dp.jpg", 2_000_000L);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MainActivityLauncher.class)
                .putExtra("click_value", "insta_dp_mapper");
        launcher = Robolectric.buildActivity(MainActivityLauncher.class, open).setup();
        while (shadowOf(launcher.get()).getNextStartedActivity() != null) ;
        launcher.get().findViewById(R.id.gallery_dp).performClick();
        Intent gallery = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(InstaDpDownloaderNew.class.getName(), gallery.getComponent().getClassName());

        InstaDpDownloaderNew screen = open(gallery);
        RecyclerView grid = screen.findViewById(R.id.recycler_View);
        // Both pictures are listed once the grid has two children.
        StoryFiles.waitFor(() -> grid.getChildCount() == 2);
        assertFalse(screen.findViewById(R.id.txt_noitem).isShown());

        // A tap opens the newest picture in the viewer.
        cell(grid, 0, R.id.galleryImage).performClick();
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImagePriview.class.getName(), viewer.getComponent().getClassName());
        // Cell 0 is the newer file (2,000,000 against 1,000,000), so the grid runs newest first.
        assertEquals(newer.getAbsolutePath(), viewer.getStringExtra("fileuri"));

        // Long press, tick the older one, share it.
        select(screen, grid, 1);
        screen.findViewById(R.id.share_video).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // shared() builds the expected Uri with the same authority, so equality means the share
        // went through the FileProvider and carried only the ticked file.
        assertEquals(Arrays.asList(shared(older)), streams);
        // Sharing ends the selection and hides the bar, so the next select starts a new one.
        assertFalse(screen.findViewById(R.id.long_del_share).isShown());

        // Long press, tick the newer one, delete it.
        select(screen, grid, 0);
        screen.findViewById(R.id.delete_video).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The file is removed only after the dialog's positive button is pressed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The grid drops to one cell once the delete has been carried out.
        StoryFiles.waitFor(() -> grid.getChildCount() == 1);
        assertFalse(newer.exists());
        assertTrue(older.exists());
        // Nothing else is in the folder; the older file is the only one left.
        assertEquals(Arrays.asList(older), Arrays.asList(folder.listFiles()));
    }

    @Test
    public void onlyProfilePicturesAreListed() throws Exception {
        picture("1000insta_dp.jpg", 1_000_000L);
        // This name lacks insta_dp and has a later time, yet it is not listed, so only one item
        // shows.
        picture("2000pin.jpg", 2_000_000L);
        InstaDpDownloaderNew screen = open(new Intent(RuntimeEnvironment.getApplication(), InstaDpDownloaderNew.class));
        RecyclerView grid = screen.findViewById(R.id.recycler_View);
        StoryFiles.waitFor(() -> grid.getAdapter() != null);
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void aNewSelectionSharesOnlyItsOwnTick() throws Exception {
        File older = picture("1000insta_dp.jpg", 1_000_000L);
        picture("2000insta_dp.jpg", 2_000_000L);
        InstaDpDownloaderNew screen = open(new Intent(RuntimeEnvironment.getApplication(), InstaDpDownloaderNew.class));
        RecyclerView grid = screen.findViewById(R.id.recycler_View);
        // The first selection ticks both cells: cell 0 through select, cell 1 by hand.
        select(screen, grid, 0);
        cell(grid, 1, R.id.check).performClick();
        screen.findViewById(R.id.share_video).performClick();
        // Takes the first chooser off the queue so the next read returns the second share.
        shadowOf(screen).getNextStartedActivity();

        // A new selection ticks only cell 1; the share must not carry cell 0's earlier tick.
        select(screen, grid, 1);
        screen.findViewById(R.id.share_video).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the older file, in cell 1, is shared.
        assertEquals(Arrays.asList(shared(older)), share.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void sharingOnAndroid7AndLaterDoesNotCrash() throws Exception {
        picture("1000insta_dp.jpg", 1_000_000L);
        InstaDpDownloaderNew screen = open(new Intent(RuntimeEnvironment.getApplication(), InstaDpDownloaderNew.class));
        RecyclerView grid = screen.findViewById(R.id.recycler_View);
        select(screen, grid, 0);
        // What Android 7 and later apply to every app that targets them.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectFileUriExposure().penaltyDeathOnFileUriExposure().build());
        try {
            screen.findViewById(R.id.share_video).performClick();
        } finally {
            // Restored in finally so the strict policy does not leak into later tests, even when
            // the click throws.
            StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        }
        // The chooser was started, so the share carried no file Uri.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void aDeletedPictureIsRescannedSoItLeavesTheMediaStore() throws Exception {
        File picture = picture("1000insta_dp.jpg", 1_000_000L);
        InstaDpDownloaderNew screen = open(new Intent(RuntimeEnvironment.getApplication(), InstaDpDownloaderNew.class));
        RecyclerView grid = screen.findViewById(R.id.recycler_View);
        select(screen, grid, 0);
        screen.findViewById(R.id.delete_video).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the file is gone, idling the looper meanwhile.
        StoryFiles.waitFor(() -> !picture.exists());
        // ShadowMediaScannerConnection records each path passed to scanFile, and the deleted
        // picture's path must be among them.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(picture.getPath()));
    }

    @Test
    public void reopeningTheGalleryStartsNoFurtherPictureLoader() throws Exception {
        picture("1000insta_dp.jpg", 1_000_000L);
        // -1 marks that no count has been taken yet.
        long loaders = -1;
        // Four rounds of opening and closing; the count is taken after the first round and must be
        // the same after the fourth.
        for (int i = 0; i < 4; i++) {
            InstaDpDownloaderNew screen = open(new Intent(RuntimeEnvironment.getApplication(), InstaDpDownloaderNew.class));
            RecyclerView grid = screen.findViewById(R.id.recycler_View);
            StoryFiles.waitFor(() -> grid.getChildCount() == 1);
            opened.pause().stop().destroy();
            // Cleared so tearDown does not destroy this controller a second time.
            opened = null;
            if (loaders < 0) {
                // Taken after the first round, so any loader the first opening created is already
                // included.
                loaders = FreshStatics.picassoDispatchers();
            }
        }
        assertEquals(loaders, FreshStatics.picassoDispatchers());
    }

    private static Uri shared(File file) {
        // Must match the app's provider authority, or the Uris compared with the share would
        // differ.
        return FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.micro.vidownloader.provider", file);
    }

    private InstaDpDownloaderNew open(Intent intent) {
        // Kept in opened so tearDown destroys it.
        opened = Robolectric.buildActivity(InstaDpDownloaderNew.class, intent).setup();
        return opened.get();
    }

    private File picture(String name, long time) throws Exception {
        File file = new File(folder, name);
        // A four-byte file, not a real picture; the tests only need it listed, opened, shared and
        // deleted by name.
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2});
        // The time sets the file's place in the newest-first grid.
        file.setLastModified(time);
        return file;
    }

    private static void select(InstaDpDownloaderNew screen, RecyclerView grid, int position) throws Exception {
        // findViewHolderForAdapterPosition is null until the cell is laid out, so the wait comes
        // before the press.
        StoryFiles.waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
        cell(grid, position, R.id.galleryImage).performLongClick();
        // The long press shows the bar and the check boxes, possibly through posted work, so the
        // test waits for both.
        StoryFiles.waitFor(() -> screen.findViewById(R.id.long_del_share).isShown() && cell(grid, position, R.id.check).isShown());
        // Ticks this cell's check box, which is what the share and delete buttons act on.
        cell(grid, position, R.id.check).performClick();
    }

    private static View cell(RecyclerView grid, int position, int id) {
        // Throws a NullPointerException if the cell is not laid out, so callers wait for its view
        // holder first.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

}
