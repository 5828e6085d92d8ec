/*
 * Drives HomeFragment inside MainActivityLauncher under Robolectric, over small JPEG files written
 * into the downloads folder, named as the downloaders name them and dated a minute apart by rank.
 * Each test writes files with media(), starts the dashboard with launch(), and reads what the grid
 * shows through the adapter's list and the grid's child views. settle() gives background loads and
 * posted events time to run, and shares are read back from the chooser intent's clip data. The
 * test class subscribes to EventBus itself, so any exception thrown in a subscriber is collected
 * in eventFailures, which must stay empty.
 */
package com.galrifen.universal.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.galrifen.universal.gallery.AppPreference;
import com.galrifen.universal.gallery.EditImageActivity;
import com.galrifen.universal.gallery.FreshStatics;
import com.galrifen.universal.gallery.MediaData;
import com.galrifen.universal.gallery.VideoActivity;
import com.galrifen.universal.helper.SimpleEvent;
import com.galrifen.universal.launcher.MainActivityLauncher;
import com.galrifen.universal.mode.ModeActivity;
import com.micro.vidownloader.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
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
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * The dashboard's Downloads page (HomeFragment, page 1 of MainActivityLauncher) over the
 * files the downloaders save in "MicroApps Video Downloader".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFragmentTest {
    /**
     * The same folder SiteScreensTest reads; media() writes into it.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "MicroApps Video Downloader");
    /**
     * Throwables from subscriber methods, filled by onFailure and checked at the end of several
     * tests.
     */
    private final List<Throwable> eventFailures = new ArrayList<>();
    /**
     * Kept so tearDown can end the activity's lifecycle; it stays null in tests that never call
     * launch().
     */
    private ActivityController<MainActivityLauncher> controller;
    private MainActivityLauncher activity;
    /**
     * Found among the activity's fragments in launch(); the tests read its view and adapterList
     * directly.
     */
    private HomeFragment home;
    private GridView grid;

    @Before
    public void setUp() throws Exception {
        FreshStatics.start();
        // Registering this test makes onFailure receive the bus's exception events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // pause, stop and destroy end the activity before the bus is cleared below.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        EventBus.getDefault().unregister(this);
        // Sticky events are process-wide and would otherwise reach the next test's fragment.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Subscribe
    public void onFailure(SubscriberExceptionEvent event) {
        eventFailures.add(event.throwable);
    }

    @Test
    public void gridOpensViewersAndItsMenuSharesAndDeletesOneFile() throws Exception {
        // The names the downloaders give: <ms> plus the site suffix.
        File video = media("1700000003000insta.mp4", 3);
        // Ranks set the modified times a minute apart, rank 3 newest.
        File picture = media("1700000002000pin.jpg", 2);
        File other = media("1700000001000fb.mp4", 1);
        // The files exist before the dashboard starts, so the first load already lists them.
        launch();

        // Newest first; each cell names its site and kind.
        assertEquals(Arrays.asList(video, picture, other), shown());
        // An insta.mp4 file is labelled Insta_vid.
        assertEquals("Insta_vid", cellText(0, R.id.video_name));
        // Cell 3 (after the ad slot) is dated 1700000060000, which as a float falls in the minute before.
        assertEquals(new SimpleDateFormat("hh:mm a ").format(other.lastModified()), cellText(3, R.id.video_date));
        // The no-data text is hidden while the grid has files.
        assertEquals(View.GONE, home.getView().findViewById(R.id.txt_nodata).getVisibility());

        // A tap opens the video player or the image viewer on that file.
        cell(0).findViewById(R.id.img_rel).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video.getPath(), play.getStringExtra("video"));
        // timedate carries lastModified as a decimal string: rank 3 gives 1700000000000 + 3 *
        // 60000 = 1700000180000.
        assertEquals(Long.toString(video.lastModified()), play.getStringExtra("timedate"));
        // Cell 2 holds picture because cell 1 is the ad slot.
        cell(2).findViewById(R.id.img_rel).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), view.getComponent().getClassName());
        // The image viewer gets the path under edit_image.
        assertEquals(picture.getPath(), view.getStringExtra("edit_image"));

        // The three-dot menu shares one file, and deletes it after the prompt.
        menu(2, R.id.action_share);
        // Exactly one URI, and it is the provider URI rather than a file path.
        assertEquals(Collections.singletonList(providerUri(picture)), shared());
        menu(2, R.id.action_delete);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // The prompt's positive button confirms the delete.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the reload after the delete time to reach the grid.
        settle();
        assertFalse(picture.exists());
        assertEquals(Arrays.asList(video, other), shown());
        // No subscriber threw while the grid reloaded.
        assertTrue(eventFailures.isEmpty());
    }

    @Test
    public void eachFilterShowsItsSitesFilesAndAnEmptyOneOffersTheTutorial() throws Exception {
        // As saved by InstagramDownloader, FaceBookDownloader, LikeDownloader, PinterestDownloader,
        // TumblrDownloader (video and image), InstaDpDownloaderPrompt and YoutubeDownloader.
        File insta = media("1700000009000insta.mp4", 9);
        // Ranks 9 down to 1 fix the expected newest-first order.
        File instaPic = media("1700000008000insta.jpg", 8);
        File fb = media("1700000007000fb.mp4", 7);
        File like = media("1700000006000like.mp4", 6);
        File pin = media("1700000005000pin.jpg", 5);
        File tum = media("1700000004000tum.mp4", 4);
        File tumPic = media("1700000003000tum.jpg", 3);
        File dp = media("1700000002000insta_dp.jpg", 2);
        // A bare millisecond name with no site suffix.
        File youtube = media("1700000001000.mp4", 1);
        launch();
        assertEquals(Arrays.asList(insta, instaPic, fb, like, pin, tum, tumPic, dp, youtube), shown());
        // Count taken after the first load; each filter below must leave it unchanged.
        long loaders = FreshStatics.picassoDispatchers();

        // only_video keeps every .mp4, whatever the site, including the bare-millisecond one.
        assertEquals(Arrays.asList(insta, fb, like, tum, youtube), filter(R.id.Only_Videos, "only_video"));
        assertEquals(Arrays.asList(instaPic, pin, tumPic, dp), filter(R.id.Only_Images, "only_image"));
        // only_instagram keeps insta.mp4 and insta.jpg but not insta_dp.jpg, which only_insta_dp
        // takes.
        assertEquals(Arrays.asList(insta, instaPic), filter(R.id.Only_insta, "only_instagram"));
        assertEquals(Arrays.asList(dp), filter(R.id.insta_dp_home, "only_insta_dp"));
        assertEquals(Arrays.asList(fb), filter(R.id.Only_facebook, "only_facebook"));
        assertEquals(Arrays.asList(tum, tumPic), filter(R.id.Only_tumbler, "only_tumbler"));
        assertEquals(Arrays.asList(pin), filter(R.id.Only_pint, "only_pinterest"));
        assertEquals(Arrays.asList(like), filter(R.id.Only_like, "only_like"));
        // Every filter so far had files, so the tutorial button stayed hidden.
        assertEquals(View.GONE, home.getView().findViewById(R.id.nodata_button).getVisibility());
        // Each filter builds a new grid adapter; they share one video picture loader.
        assertEquals(loaders, FreshStatics.picassoDispatchers());

        // With no Like file left, its filter shows the empty state, whose button opens the tutorial.
        like.delete();
        // Deleting the only Like file leaves the Like filter empty on reload.
        assertEquals(Collections.emptyList(), filter(R.id.Only_like, "only_like"));
        View button = home.getView().findViewById(R.id.nodata_button);
        // isShown also needs every parent to be visible, so this proves the empty state is really
        // on screen.
        assertTrue(home.getView().findViewById(R.id.txt_nodata).isShown());
        button.performClick();
        // The empty-state button opens ModeActivity.
        assertEquals(ModeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Nine files less the deleted Like file give 8.
        assertEquals(8, filter(R.id.show_all, "all").size());
        // Once files show again, the tutorial button is hidden.
        assertFalse(button.isShown());
    }

    @Test
    public void shareAndDeleteActOnExactlyTheTickedFiles() throws Exception {
        File a = media("1700000004000insta.mp4", 4);
        File b = media("1700000003000fb.mp4", 3);
        File c = media("1700000002000pin.jpg", 2);
        // Rank 1, so d is the last of the four.
        File d = media("1700000001000like.mp4", 1);
        launch();
        // Bar, share and delete views are looked up once; they belong to the fragment's view, not
        // to a grid cell.
        View bar = home.getView().findViewById(R.id.long_del_share);
        View share = home.getView().findViewById(R.id.share_video);
        View delete = home.getView().findViewById(R.id.delete_video);

        // A long press starts selection: the delete/share bar and the ticks show.
        cell(0).findViewById(R.id.img_rel).performLongClick();
        // The long press's effects are posted, so they are let run before checking.
        settle();
        assertTrue(bar.isShown());
        assertTrue(cell(0).findViewById(R.id.checkbox).isShown());
        share.performClick();
        // Share with nothing ticked only toasts.
        assertEquals("Please Select items", ShadowToast.getTextOfLatestToast());

        // The very first tick counts for share.
        tick(0);
        share.performClick();
        // a is in cell 0, so the tick there makes it the only shared file.
        assertEquals(Collections.singletonList(providerUri(a)), shared());

        // Back leaves selection and clears the ticks; a new selection shares only its own tick.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        assertFalse(bar.isShown());
        assertFalse(cell(0).findViewById(R.id.checkbox).isShown());
        cell(0).findViewById(R.id.img_rel).performLongClick();
        settle();
        // The new selection starts with cell 0 unticked, so the earlier tick on a was not kept.
        assertFalse(((CheckBox) cell(0).findViewById(R.id.checkbox)).isChecked());
        // Cell 1 is the ad slot (unpaid app, network up), so cells 2 and 3 show b and c.
        tick(2);
        tick(3);
        share.performClick();
        // Sorted first, as the shared order is not checked; descending by string, the b URI
        // (…3000fb.mp4) comes before the c URI (…2000pin.jpg).
        assertEquals(Arrays.asList(providerUri(b), providerUri(c)), sorted(shared()));

        // Delete asks first, then removes just those files and reloads the grid.
        delete.performClick();
        // The delete prompt confirms through its own positive_show_ads_prompt view, not a standard
        // dialog button.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_show_ads_prompt).performClick();
        settle();
        // The grid reloads with only the two unticked files.
        assertEquals(Arrays.asList(a, d), shown());
        assertTrue(a.exists() && d.exists());
        assertFalse(b.exists() || c.exists());
        assertTrue(eventFailures.isEmpty());
    }

    @Test
    public void shareAndDeleteDuringAFilterReloadActOnTheShownTicks() throws Exception {
        // Same four files as the test above.
        File a = media("1700000004000insta.mp4", 4);
        File b = media("1700000003000fb.mp4", 3);
        File c = media("1700000002000pin.jpg", 2);
        File d = media("1700000001000like.mp4", 1);
        launch();
        cell(0).findViewById(R.id.img_rel).performLongClick();
        settle();
        // Cell 3 is c, because cell 1 is the ad slot.
        tick(3);

        // A filter tap whose background load is done but not yet shown.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The Like filter would show only d, but its result has not reached the grid yet.
        home.getView().findViewById(R.id.Only_like).performClick();
        home.getView().findViewById(R.id.share_video).performClick();
        // Share still acts on the tick that was shown, c, and not on the pending filter's list.
        assertEquals(Collections.singletonList(providerUri(c)), shared());
        home.getView().findViewById(R.id.delete_video).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_show_ads_prompt).performClick();
        // Deleted at once on confirming, before any settle.
        assertFalse(c.exists());
        assertTrue(a.exists() && b.exists() && d.exists());
        // The deleted file's path is rescanned.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(c.getPath()));
        // Only now does the pending filter reload reach the grid.
        settle();
        assertTrue(eventFailures.isEmpty());
    }

    @Test
    public void theAdCellKeepsOneAdAndItsSlotWhenTheNetworkDrops() throws Exception {
        media("1700000003000insta.mp4", 3);
        media("1700000002000fb.mp4", 2);
        media("1700000001000pin.jpg", 1);
        // The network is up at launch, so the ad slot is filled first.
        launch();
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network goes down after the ad cell has been bound.
        shadowOf(network).setActiveNetworkInfo(null);
        // Two rebinds, each settled, so any extra ad view a rebind added would be counted below.
        home.adapterList.notifyDataSetChanged();
        settle();
        home.adapterList.notifyDataSetChanged();
        settle();

        ViewGroup ad = cell(1).findViewById(R.id.native_grid_ads);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // Still exactly one ad view inside the ad cell.
        assertEquals(1, ad.getChildCount());
    }

    @Test
    public void stickyEventsBeforeTheFirstLoadLeaveTheGridAlone() throws Exception {
        File a = media("1700000001000insta.mp4", 1);
        // Hold the first load back, with a leftover "leave selection" event waiting on the bus.
        List<Runnable> held = new ArrayList<>();
        // Queues the load instead of running it, so the fragment starts with no adapter.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        // Posted before the dashboard exists, so it is already waiting on the bus when the
        // fragment starts.
        EventBus.getDefault().postSticky(new SimpleEvent(111222));
        launch();
        // The sticky event arrived with no adapter and no subscriber threw.
        assertTrue(home.adapterList == null);
        assertTrue(eventFailures.isEmpty());

        // Later tasks run inline; the held tasks are then run by hand.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        for (Runnable task : held) {
            task.run();
        }
        settle();
        // The late first load still shows the one file.
        assertEquals(Collections.singletonList(a), shown());
        assertTrue(eventFailures.isEmpty());
    }

    private void launch() throws Exception {
        // setup() runs the activity through resume, so its fragments exist.
        controller = Robolectric.buildActivity(MainActivityLauncher.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivityLauncher.class)).setup();
        activity = controller.get();
        // The last HomeFragment found wins; the tests need one to be present.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                home = (HomeFragment) fragment;
            }
        }
        grid = home.getView().findViewById(R.id.gridview);
        // Lets the first load and the layout finish before the test reads the grid.
        settle();
    }

    /** A small picture (or stand-in video bytes) in the downloads folder, minutes apart by rank. */
    private File media(String name, int rank) throws Exception {
        // mkdirs is a no-op when the folder already exists.
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // The red part depends on rank: rank 9 gives 40 * 9 % 255 = 105.
        bitmap.eraseColor(Color.rgb(40 * rank % 255, 90, 160));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 by 40 JPEG at quality 90 is a real image for the loaders to decode.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Minutes apart by rank: rank 1 is 1700000060000 and rank 9 is 1700000540000, so higher
        // ranks are newer.
        file.setLastModified(1700000000000L + rank * 60000L);
        return file;
    }

    /** Lets the background loads, the sticky events and the grid's layout run. */
    private void settle() throws InterruptedException {
        // 20 rounds of 50 ms give one second of looper time; the 10 ms real sleeps, 200 ms in all,
        // let background threads progress between rounds.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** The files the grid lists, in order (the adapter repeats the entry an ad cell covers). */
    private List<File> shown() {
        // A LinkedHashSet drops the repeated entries while keeping first-seen order.
        LinkedHashSet<File> files = new LinkedHashSet<>();
        for (MediaData data : home.adapterList.mGalleryList) {
            files.add(new File(data.getPath()));
        }
        return new ArrayList<>(files);
    }

    private List<File> filter(int button, String name) throws Exception {
        // The filter tap only starts a reload; settle lets it reach the grid.
        home.getView().findViewById(button).performClick();
        settle();
        // The filter's name must also be saved in AppPreference.
        assertEquals(name, new AppPreference(activity).getFilterName());
        return shown();
    }

    private View cell(int position) {
        // Child views exist only for visible cells, so the index is offset by the first visible
        // position.
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    private String cellText(int position, int id) {
        return ((TextView) cell(position).findViewById(id)).getText().toString();
    }

    private void tick(int position) {
        // Clicks the checkbox view itself, as a user tap would.
        cell(position).findViewById(R.id.checkbox).performClick();
    }

    private void menu(int position, int item) {
        // Opens the cell's popup menu and invokes its item listener directly with the chosen item.
        cell(position).findViewById(R.id.three_dot_image).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    /** Android 7 and later refuse file:// Uris in intents; shares go through the app's provider. */
    private Uri providerUri(File file) {
        // Authority is the package name plus ".provider"; the URI must equal the one HomeFragment
        // puts in the share intent.
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
    }

    /**
     * The files offered by the share chooser just started, as the system takes them when the
     * activity starts (the intent's clip data; HomeFragment empties its own list afterwards).
     */
    private List<Uri> shared() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share is expected to go out as a chooser wrapping the real send intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        List<Uri> uris = new ArrayList<>();
        // Reads the clip items one by one; a chooser started without clip data would throw here.
        for (int i = 0; i < send.getClipData().getItemCount(); i++) {
            uris.add(send.getClipData().getItemAt(i).getUri());
        }
        return uris;
    }

    private static List<Uri> sorted(List<Uri> uris) {
        List<Uri> copy = new ArrayList<>(uris);
        // Descending by string form, largest first, so a list's order no longer depends on tick
        // order.
        copy.sort((x, y) -> y.toString().compareTo(x.toString()));
        return copy;
    }
}
