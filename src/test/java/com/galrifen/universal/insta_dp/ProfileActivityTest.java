/*
 * Tests the dashboard's third page, where a user either looks up a profile picture by user name or
 * pastes a link into the manual downloader, and also the DP tutorial that the page opens. setUp
 * writes two image files for a local SiteServer and points the insta.url and api.base.url system
 * properties at it. tearDown clears those properties, stops the server and destroys any launcher
 * still open. Each test opens the page through openProfilePage, picks a mode with its radio
 * button, fills the text field and presses download. It then checks the started activity or
 * service, the toasts, the dialog and the saved files.
 */
package com.galrifen.universal.insta_dp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;

import com.galrifen.universal.gallery.AppUtils;
import com.galrifen.universal.helper.ClipBoardService;
import com.galrifen.universal.launcher.MainActivityLauncher;
import com.galrifen.universal.transparent.InstaDpDownloaderPrompt;
import com.galrifen.universal.whatsappstatus.helper.MediaPreferences;
import com.galrifen.universal.whatsappstatus.activity.StoryFiles;
import com.micro.vidownloader.R;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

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
import org.robolectric.shadows.ShadowToast;

import sites.SiteServer;

/** The dashboard's third page and its DP tutorial against the stand-in sites. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    /**
     * Body served as both jane.jpg and pin7.jpg; the saved DP is compared against it byte for
     * byte.
     */
    private static final byte[] PICTURE = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, 5};
    private SiteServer server;
    /**
     * Kept in a field so that tearDown can destroy whichever launcher is still open; null means
     * none is.
     */
    private ActivityController<MainActivityLauncher> launcher;

    @Before
    public void setUp() throws Exception {
        File dir = Files.createTempDirectory("sites").toFile();
        Files.write(new File(dir, "jane.jpg").toPath(), PICTURE);
        Files.write(new File(dir, "pin7.jpg").toPath(), PICTURE);
        server = new SiteServer(dir, 0);
        // Both properties point into the server, which is how the lookups here reach its pages.
        // System properties are global to the JVM, so tearDown clears them.
        System.setProperty("insta.url", server.getBase() + "/www.instagram.com/");
        System.setProperty("api.base.url", server.getBase());
        // Sticky events stay on the shared default bus from one test to the next, so they are
        // removed both before and after each test.
        EventBus.getDefault().removeAllStickyEvents();
        // On a device the system creates Picasso's provider at start; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        // Null once a test has destroyed the launcher itself, since a launcher must not be
        // destroyed twice.
        if (launcher != null) {
            launcher.pause().stop().destroy();
        }
        System.clearProperty("insta.url");
        System.clearProperty("api.base.url");
        server.stop();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** The launcher on its third page, as the "insta_dp_mapper" notification opens it. */
    private MainActivityLauncher openProfilePage() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MainActivityLauncher.class)
                .putExtra("click_value", "insta_dp_mapper");
        // setup runs create, start and resume; the controller is stored in the field for tearDown.
        launcher = Robolectric.buildActivity(MainActivityLauncher.class, open).setup();
        // Runs the main-thread work queued during start-up, so that its started activities and
        // services exist before they are drained.
        ShadowLooper.idleMainLooper();
        // The launcher's own start-up screens and services are not part of these tests.
        while (shadowOf(launcher.get()).getNextStartedActivity() != null) ;
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) ;
        return launcher.get();
    }

    @Test
    public void userNameLookupShowsThePictureAndSavesIt() throws Exception {
        Activity page = openProfilePage();
        page.findViewById(R.id.radio_insta_dp).performClick();
        ((EditText) page.findViewById(R.id.insta_profile_edit)).setText("jane");
        page.findViewById(R.id.insta_download_button).performClick();
        // The lookup runs in the background; the test waits until it queues the prompt activity.
        StoryFiles.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);

        Intent shown = shadowOf(page).getNextStartedActivity();
        assertEquals(InstaDpDownloaderPrompt.class.getName(), shown.getComponent().getClassName());
        // The prompt receives the server URL of the picture that matches the name.
        assertEquals(server.media("jane.jpg"), shown.getStringExtra("instadp_url"));

        Activity prompt = Robolectric.buildActivity(InstaDpDownloaderPrompt.class, shown).setup().get();
        File folder = new File(AppUtils.AppDirChildDp);
        // The DP folder is a fixed path that earlier runs may already have filled. The listing
        // taken before the save is kept, and only new names are checked.
        List<String> before = folder.exists() ? Arrays.asList(folder.list()) : new ArrayList<>();
        prompt.findViewById(R.id.after_download_save).performClick();
        // The prompt finishes once the save is done, so its finishing marks the end of the
        // download.
        StoryFiles.waitFor(prompt::isFinishing);
        assertEquals("Downloaded Successfully", ShadowToast.getTextOfLatestToast());
        List<String> added = new ArrayList<>(Arrays.asList(folder.list()));
        added.removeAll(before);
        assertEquals(1, added.size());
        // A run of digits followed by insta_dp.jpg, for instance 42insta_dp.jpg.
        assertTrue(added.get(0).matches("\\d+insta_dp\\.jpg"));
        assertArrayEquals(PICTURE, Files.readAllBytes(new File(folder, added.get(0)).toPath()));
    }

    /** The user leaves the page while the lookup runs: the finished lookup neither crashes nor opens the prompt. */
    @Test
    public void leavingDuringALookupIsQuiet() {
        Activity page = openProfilePage();
        page.findViewById(R.id.radio_insta_dp).performClick();
        ((EditText) page.findViewById(R.id.insta_profile_edit)).setText("jane");
        // The lookup runs as an AsyncTask on this shared pool. Its completed-task count before the
        // click lets the wait below tell when the task is done.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long done = pool.getCompletedTaskCount();
        page.findViewById(R.id.insta_download_button).performClick();
        // The page is destroyed while the lookup may still be running, and the field is cleared so
        // that tearDown does not destroy it again.
        launcher.pause().stop().destroy();
        launcher = null;
        // The lookup is done once the pool has completed more tasks than before and none is still
        // active.
        StoryFiles.waitFor(() -> pool.getCompletedTaskCount() > done && pool.getActiveCount() == 0);
        // Delivers anything the finished lookup posted to the main thread, so the check that no
        // prompt started covers that work too.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void emptyNameAndNameWithNoProfileAreRefused() throws Exception {
        Activity page = openProfilePage();
        page.findViewById(R.id.radio_insta_dp).performClick();
        // An empty name and a name with no picture file on the server both end in the same
        // refusal.
        for (String name : new String[]{"", "nobody"}) {
            // Clears the previous round's toast so that the wait below sees only this round's.
            ShadowToast.reset();
            ((EditText) page.findViewById(R.id.insta_profile_edit)).setText(name);
            page.findViewById(R.id.insta_download_button).performClick();
            StoryFiles.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Please Enter valid user name", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(page).getNextStartedActivity());
        }
    }

    @Test
    public void pinterestLinkGoesThroughTheExtractServiceToTheDownloadService() throws Exception {
        Activity page = openProfilePage();
        // Manual mode also turns the DP-downloader preference off, as the next check reads.
        page.findViewById(R.id.radio_manual).performClick();
        assertFalse(new MediaPreferences(page).getInstaDpDownloader());
        // A pinterest.com page whose picture is pin7.jpg.
        String pin = server.page("https://www.pinterest.com/pin", "pin7.jpg");
        ((EditText) page.findViewById(R.id.profile_edit_manual)).setText(pin);
        page.findViewById(R.id.download_button_manual).performClick();
        // The pinterest extraction runs in the background, so the test waits for the service
        // start.
        StoryFiles.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);

        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ClipBoardService.class.getName(), start.getComponent().getClassName());
        assertEquals(pin, start.getStringExtra("paste_media_url"));
        assertTrue(start.getBooleanExtra("go_button_click", false));
        // The extracted media URL and its kind, image, travel in the same intent as the pasted
        // link.
        assertEquals(server.media("pin7.jpg"), start.getStringExtra("PINTEREST_URL"));
        assertEquals("image", start.getStringExtra("PINTEREST_VIDEO_IMAGE"));
        ShadowLooper.idleMainLooper();
        // Once the main looper has run, the latest dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void otherLinkGoesToTheDownloadServiceAndTheModeIsKept() {
        Activity page = openProfilePage();
        page.findViewById(R.id.radio_manual).performClick();
        // The first launcher is destroyed here. openProfilePage then replaces the field, so
        // tearDown destroys only the second.
        launcher.pause().stop().destroy();

        page = openProfilePage();
        // The second launcher opens in manual mode, taken from the choice the first one stored.
        assertTrue(page.findViewById(R.id.parent_manual_downloader).isShown());
        assertFalse(page.findViewById(R.id.parent_insta_dp_downloader).isShown());
        String link = server.page("www.instagram.com/p", "jane.jpg");
        ((EditText) page.findViewById(R.id.profile_edit_manual)).setText(link);
        // No wait is needed: a link that is not from pinterest starts the service during the click
        // itself, with no extracted URL.
        page.findViewById(R.id.download_button_manual).performClick();

        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ClipBoardService.class.getName(), start.getComponent().getClassName());
        assertEquals(link, start.getStringExtra("paste_media_url"));
        assertTrue(start.getBooleanExtra("go_button_click", false));
        assertNull(start.getStringExtra("PINTEREST_URL"));
    }

    @Test
    public void refusedLinkTakesTheProgressDialogDown() {
        Activity page = openProfilePage();
        page.findViewById(R.id.radio_manual).performClick();
        // An empty field is refused at once with a toast, and the progress dialog is down again.
        page.findViewById(R.id.download_button_manual).performClick();
        assertEquals("Empty URL", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With no active network, a valid link is refused with the network toast, and again the
        // dialog is dismissed.
        shadowOf((ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((EditText) page.findViewById(R.id.profile_edit_manual)).setText(server.page("www.instagram.com/p", "jane.jpg"));
        page.findViewById(R.id.download_button_manual).performClick();
        assertEquals("Please check your network", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tutorialButtonOpensTheDpTutorial() {
        Activity page = openProfilePage();
        // The tutorial icon opens DPTutorial, and its close button finishes that screen.
        page.findViewById(R.id.ic_tutorial).performClick();
        Intent tutorial = shadowOf(page).getNextStartedActivity();
        assertEquals(DPTutorial.class.getName(), tutorial.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(DPTutorial.class, tutorial).setup().get();
        screen.findViewById(R.id.tutorial_close).performClick();
        assertTrue(screen.isFinishing());
    }

}
