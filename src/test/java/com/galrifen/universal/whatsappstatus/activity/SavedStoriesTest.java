/*
 * Drives the saved-stories gallery OwnGallary, the status viewer FileViewActivity, the saved-story
 * viewer and StatusGalleryPriview through Robolectric, using real files on the emulated external
 * storage. Each case writes pictures or videos with set modification times, starts an activity and
 * waits for its list or image to fill. It then clicks through selection, sharing, deletion and
 * navigation, checking the intents started and the files left on disk. setUp grants the storage
 * permissions and registers the content providers the screens query. tearDown clears sticky
 * EventBus events and empties both folders, so no case sees another's files.
 */
package com.galrifen.universal.whatsappstatus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galrifen.universal.whatsappstatus.StatusGalleryPriview;
import com.galrifen.universal.whatsappstatus.helper.MediaPreferences;
import com.galrifen.universal.gallery.FreshStatics;
import com.galrifen.universal.gallery.MediaStoreFake;
import com.micro.vidownloader.R;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The saved stories (OwnGallary with its image and video tabs), the new-status viewer the
 * notification opens (FileViewActivity) and the status preview (StatusGalleryPriview).
 */
@RunWith(RobolectricTestRunner.class)
public class SavedStoriesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The saved folder is shared by every case and emptied after each one.
     */
    private final File saved = StoryFiles.savedDir();
    /** AppUtils.WHATSAPP_STATUS_DIR in this test's storage (AppUtils keeps the first test's). */
    private final File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    /**
     * Taken once per test instance, so every modification time in a case is an offset from the
     * same instant.
     */
    private final long now = System.currentTimeMillis();

    @Before
    public void setUp() throws Exception {
        FreshStatics.start();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Picasso's provider is registered under its package-based authority so image loading can
        // start inside the test.
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        // "media" is the MediaStore authority, so the screens' MediaStore queries reach
        // MediaStoreFake.
        Robolectric.setupContentProvider(MediaStoreFake.class, "media");
    }

    @After
    public void tearDown() {
        // Sticky events stay in the default bus across tests unless they are removed.
        EventBus.getDefault().removeAllStickyEvents();
        StoryFiles.deleteAll(saved);
        StoryFiles.deleteAll(statuses);
    }

    @Test
    public void savedPicturesAreSelectedSharedAndDeleted() throws Exception {
        // 1.jpg is one minute old and 2.jpg two minutes old, so with newest first, 1.jpg is
        // expected at adapter position 0.
        File newest = StoryFiles.picture(saved, "1.jpg", Color.RED, now - 60000);
        File oldest = StoryFiles.picture(saved, "2.jpg", Color.BLUE, now - 120000);
        ActivityController<OwnGallary> controller = Robolectric.buildActivity(OwnGallary.class).setup();
        OwnGallary activity = controller.get();
        View page = activity.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView grid = page.findViewById(R.id.recycler_View);
        Toolbar toolbar = page.findViewById(R.id.toolbar_main);
        // The fragment fills its grid after setup returns, so the case waits until an adapter is
        // set and a child is laid out.
        StoryFiles.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);

        // A long press shows the check boxes and puts share and delete on the toolbar.
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        // A long press on the image starts selection mode and shows a check box on each cell.
        first.findViewById(R.id.galleryImage).performLongClick();
        ShadowLooper.idleMainLooper();
        // The view holder is looked up again after the looper runs, because rebinding can replace
        // the item view.
        CheckBox check = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.check);
        assertEquals(View.VISIBLE, check.getVisibility());
        check.performClick();
        // performIdentifierAction returns true only if the menu holds the item and handles it, so
        // this also proves that share was added to the toolbar.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_share, 0));
        // The activity starts a chooser, and its EXTRA_INTENT carries the actual
        // ACTION_SEND_MULTIPLE share.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        // Files are shared as content Uris from the app's FileProvider, and the list holds only
        // the checked picture.
        assertEquals(providerUri(newest), uris.get(0));
        assertEquals(1, uris.size());
        ShadowLooper.idleMainLooper();
        // Sharing ends selection mode, which leaves the toolbar menu empty.
        assertEquals(0, toolbar.getMenu().size());

        // Delete removes the checked picture and the folder is listed again.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.galleryImage).performLongClick();
        ShadowLooper.idleMainLooper();
        ((CheckBox) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.check)).performClick();
        // Delete runs on the checked picture, which is again the newest one at position 0.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_delete, 0));
        // The file is gone as soon as the action returns; only the refreshed listing below needs
        // waiting for.
        assertFalse(newest.exists());
        assertTrue(oldest.exists());
        // The listing shrinks to the one kept picture.
        StoryFiles.waitFor(() -> grid.getAdapter().getItemCount() == 1);
        // Taking the activity through to destroy releases it before the next case.
        controller.pause().stop().destroy();
    }

    @Test
    public void tappedSavedPictureOpensInTheSavedStoryViewer() throws Exception {
        File newest = StoryFiles.picture(saved, "1.jpg", Color.RED, now - 60000);
        // The tapped picture gets a fixed modification time, so the date text the viewer shows can
        // be computed from it below.
        File tapped = StoryFiles.picture(saved, "2.jpg", Color.BLUE, 1700000060000L);
        ActivityController<OwnGallary> controller = Robolectric.buildActivity(OwnGallary.class).setup();
        RecyclerView grid = controller.get().getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_View);
        StoryFiles.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        // The second picture, after the ad cell.
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.galleryImage).performClick();
        Intent open = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(GalleryStoryCaseActivity.class.getName(), open.getComponent().getClassName());
        // The viewer is built from the captured intent, so it gets the same extras the gallery
        // sent.
        ActivityController<GalleryStoryCaseActivity> viewer = Robolectric.buildActivity(GalleryStoryCaseActivity.class, open).setup();
        TextView date = viewer.get().findViewById(R.id.date);
        StoryFiles.waitFor(() -> date.getText().length() > 0);
        // The expected text uses the same pattern, with two spaces before the time, applied to the
        // file's lastModified in the default locale.
        assertEquals(new SimpleDateFormat("MMM dd, yyyy  hh:mm a").format(tapped.lastModified()), date.getText().toString());

        // Its delete button removes that picture.
        viewer.get().findViewById(R.id.fab_save).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the looper lets the confirmed delete finish before the file is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(tapped.exists());
        // Only the picture shown in the viewer is deleted; the other saved picture stays.
        assertTrue(newest.exists());
        viewer.pause().stop().destroy();
        controller.pause().stop().destroy();
    }

    @Test
    public void savedVideosArePlayedSelectedDeletedAndShared() throws Exception {
        // Two 16-byte files are enough, since the listing goes by name and date, not by content.
        File video = new File(saved, "1.mp4");
        File kept = new File(saved, "2.mp4");
        saved.mkdirs();
        for (File file : new File[]{video, kept}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[16]);
            }
        }
        // The first video is one second newer, so it sorts first, right after the day header.
        video.setLastModified(now);
        kept.setLastModified(now - 1000);
        ActivityController<OwnGallary> controller = Robolectric.buildActivity(OwnGallary.class).setup();
        OwnGallary activity = controller.get();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        // The video tab is the second page, so its fragment is at index 1.
        View page = activity.getSupportFragmentManager().getFragments().get(1).getView();
        RecyclerView grid = page.findViewById(R.id.recycler_View);
        Toolbar toolbar = page.findViewById(R.id.toolbar_main);
        // One day's section: its header and the two videos.
        StoryFiles.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        ShadowLooper.idleMainLooper();

        // A tap plays the video; after a long press a tap checks it instead.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(video.getAbsolutePath(), play.getStringExtra("video"));
        grid.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        ShadowLooper.idleMainLooper();
        // After the long press, the same tap checks the video instead of playing it.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_delete, 0));
        assertFalse(video.exists());
        assertTrue(kept.exists());
        // The header and the kept video remain.
        StoryFiles.waitFor(() -> grid.getAdapter().getItemCount() == 2);

        // Selection starts again with a long press on the kept video, which is now at position 1.
        grid.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        ShadowLooper.idleMainLooper();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_share, 0));
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share holds the kept video's provider Uri as the first stream.
        assertEquals(providerUri(kept), share.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0));
        controller.pause().stop().destroy();
    }

    @Test
    public void notifiedStatusIsSharedSetAsStoryAndDeleted() throws Exception {
        // The picture goes into the .Statuses folder, where the status viewer looks for new
        // statuses.
        File status = StoryFiles.picture(statuses, "new.jpg", Color.GREEN, now);
        Intent intent = new Intent(app, FileViewActivity.class)
                .putExtra("bucketName", status.getAbsolutePath()).putExtra("noti_boolean", true);
        // "bucketName" carries the file's own path, and "noti_boolean" is set as it is when the
        // notification opens the viewer.
        ActivityController<FileViewActivity> controller = Robolectric.buildActivity(FileViewActivity.class, intent).setup();
        FileViewActivity activity = controller.get();

        // Android 7 and later refuse file:// Uris in intents; both go through the app's provider.
        activity.findViewById(R.id.share).performClick();
        // A single-file share carries one Uri in EXTRA_STREAM, not a list.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(providerUri(status), share.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.set_story).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming runs the dialog's action, which starts an intent limited to the package named
        // in the code and carries the same provider Uri.
        ShadowLooper.idleMainLooper();
        Intent story = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", story.getPackage());
        assertEquals(providerUri(status), story.getParcelableExtra(Intent.EXTRA_STREAM));
        // Advancing the looper clock by 800 ms lets a delayed task open TutorialActivity after the
        // story intent.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        assertEquals(TutorialActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.delete_image).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the confirmed delete, the file is removed and the viewer finishes.
        ShadowLooper.idleMainLooper();
        assertFalse(status.exists());
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void viewerShowsSharesAndDeletesTheStoredStatusForTheMarkerName() throws Exception {
        // The literal "bucketName" makes the viewer show the path the notifier stored.
        File status = StoryFiles.picture(statuses, "stored.jpg", Color.GREEN, now);
        // MediaPreferences keeps the path that the viewer shows when its "bucketName" extra is the
        // literal "bucketName".
        new MediaPreferences(app).setMediaPath(status.getAbsolutePath());
        Intent intent = new Intent(app, FileViewActivity.class).putExtra("bucketName", "bucketName").putExtra("noti_boolean", true);
        ActivityController<FileViewActivity> controller = Robolectric.buildActivity(FileViewActivity.class, intent).setup();
        android.widget.ImageView image = controller.get().findViewById(R.id.single_dp_image);
        // The image loads asynchronously, so each check first advances the looper by 50 ms to let
        // posted work run.
        StoryFiles.waitFor(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return image.getDrawable() != null;
        });

        FileViewActivity activity = controller.get();
        // Share and delete act on the stored path even though the intent did not carry it.
        activity.findViewById(R.id.share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(providerUri(status), share.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.delete_image).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(status.exists());
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    /**
     * Builds the content Uri the app's FileProvider gives for the file under the package name plus
     * ".provider", the form every share check expects.
     */
    private Uri providerUri(File file) {
        return FileProvider.getUriForFile(app, app.getPackageName() + ".provider", file);
    }

    @Test
    public void previewSharesTheSavedPicture() throws Exception {
        File picture = StoryFiles.picture(saved, "1.jpg", Color.RED, now);
        Intent intent = new Intent(app, StatusGalleryPriview.class)
                .putExtra("fileuri", picture.getAbsolutePath()).putExtra("toolbarSharestaus", true);
        ActivityController<StatusGalleryPriview> controller = Robolectric.buildActivity(StatusGalleryPriview.class, intent).setup();
        StatusGalleryPriview activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.delete).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.saved).getVisibility());
        activity.findViewById(R.id.share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(providerUri(picture), share.getParcelableExtra(Intent.EXTRA_STREAM));
        ShadowLooper.idleMainLooper();
        // The back button finishes the preview.
        activity.findViewById(R.id.pri_back).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }
}
