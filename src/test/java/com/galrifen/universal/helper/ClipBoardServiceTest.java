/*
 * Runs ClipBoardService end to end against two local HTTP servers. SiteServer serves pages and
 * media from a temp directory, and a second HttpServer adds two pages SiteServer does not serve.
 * Tests start the service from the intent the app itself queued, found by draining the
 * application's started-service list. They then poll with waitFor while downloads run on other
 * threads. Results are read back from the download list AppPreference stores under
 * progress_key_pref, the file in the download folder, started prompt activities, toasts and the
 * sticky SimpleEvent, which tearDown clears along with both servers.
 */
package com.galrifen.universal.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.galrifen.universal.CustomDialogManualDownload;
import com.galrifen.universal.fragment.HomeFragment;
import com.galrifen.universal.gallery.AppPreference;
import com.galrifen.universal.launcher.MainActivityLauncher;
import com.galrifen.universal.services.BackgroundRunningService;
import com.galrifen.universal.transparent.TransparentActivityShowPrompt;
import com.micro.vidownloader.R;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import sites.SiteServer;

/**
 * ClipBoardService as the app drives it: a link from HomeFragment's manual-download dialog, a link
 * copied while BackgroundRunningService runs, and the ways a link is refused.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClipBoardServiceTest {

    /**
     * Served as reel.mp4 and compared byte for byte with the downloaded file.
     */
    private static final byte[] VIDEO = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 9, 9};
    /**
     * Served as post.jpg and compared byte for byte with the downloaded file.
     */
    private static final byte[] PICTURE = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3};

    private final Application app = RuntimeEnvironment.getApplication();
    private final File folder = new File(Environment.getExternalStorageDirectory(), "MicroApps Video Downloader");
    /**
     * Built fresh in every setUp and stopped in tearDown.
     */
    private SiteServer sites;
    private HttpServer pages;
    private ActivityController<MainActivityLauncher> launcher;
    /**
     * Stays null in tests that never build the service, which tearDown checks.
     */
    private ServiceController<ClipBoardService> clipBoardService;

    @Before
    public void setUp() throws Exception {
        // A new temp directory per test, holding only the two media files.
        File dir = Files.createTempDirectory("sites").toFile();
        Files.write(new File(dir, "reel.mp4").toPath(), VIDEO);
        Files.write(new File(dir, "post.jpg").toPath(), PICTURE);
        sites = new SiteServer(dir, 0);
        // Pages the stand-in sites cannot give: one without media, one whose video is missing.
        pages = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        page("/www.instagram.com/p/empty", "<html><head><title>No media</title></head></html>");
        page("/www.facebook.com/watch/broken", "<meta property=\"og:video\" content=\"" + sites.media("gone.mp4") + "\">");
        // Contexts are registered before start; requests for any other path get the server's 404.
        pages.start();
    }

    @After
    public void tearDown() {
        // Only some tests build these, so each is null-checked before teardown.
        if (clipBoardService != null) {
            clipBoardService.destroy();
        }
        if (launcher != null) {
            launcher.pause().stop().destroy();
        }
        pages.stop(0);
        sites.stop();
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void manualLinkFromHomeIsDownloadedWithTheSiteSuffix() throws Exception {
        launcher = Robolectric.buildActivity(MainActivityLauncher.class).setup();
        // Lets fragment transactions run so HomeFragment's view exists.
        ShadowLooper.idleMainLooper();
        View home = homeView(launcher.get());
        home.findViewById(R.id.manual_download_btn).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialogManualDownload);
        // The link's path starts with the site's host, and the expected insta suffix in the saved
        // name follows from that host.
        String link = sites.page("www.instagram.com/p", "reel.mp4");
        ((EditText) dialog.findViewById(R.id.profile_edit)).setText(link);
        dialog.findViewById(R.id.ok_btn).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // A progress dialog replaces the input dialog while the link is handled.
        assertTrue(progress.isShowing());

        // The dialog does not download itself. It queues a ClipBoardService start with the link
        // and the go-button flag, and the test runs that exact intent.
        Intent start = nextClipBoardStart();
        assertEquals(link, start.getStringExtra("paste_media_url"));
        assertTrue(start.getBooleanExtra("go_button_click", false));
        // create then startCommand replays the system's order for a started service.
        clipBoardService = Robolectric.buildService(ClipBoardService.class, start).create();
        clipBoardService.startCommand(0, 1);
        // The list is null until the first download is recorded, so both conditions are needed
        // before reading element 0.
        waitFor(() -> saved() != null && saved().get(0).isCompleted());

        File file = new File(saved().get(0).getDownloadFilePath());
        assertEquals(folder, file.getParentFile());
        assertTrue(file.getName().matches("\\d+insta\\.mp4"));
        assertArrayEquals(VIDEO, Files.readAllBytes(file.toPath()));
        // HomeFragment's dialog closes on the sticky 123123; the prompt offers to play the file.
        assertFalse(progress.isShowing());
        // Skips any other activities started first and returns the first prompt.
        Intent prompt = nextStartedActivity(TransparentActivityShowPrompt.class);
        assertEquals(file.getPath(), prompt.getStringExtra("mp4path"));
        assertEquals("Play", prompt.getStringExtra("Play"));
    }

    @Test
    public void copiedLinkIsDownloadedOnlyWithAutoDownloadOn() throws Exception {
        ServiceController<BackgroundRunningService> background = Robolectric.buildService(BackgroundRunningService.class).create();
        // Creating the service puts it in the foreground with notification id 5001 and queues the
        // ClipBoardService start used next.
        assertEquals(5001, shadowOf(background.get()).getLastForegroundNotificationId());
        clipBoardService = Robolectric.buildService(ClipBoardService.class, nextClipBoardStart()).create();
        clipBoardService.startCommand(0, 1);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = sites.page("www.tumblr.com/post", "post.jpg");

        clipboard.setPrimaryClip(ClipData.newPlainText("link", link));
        ShadowLooper.idleMainLooper();
        // With auto-download off, a copied link is ignored, so nothing is recorded even after the
        // looper idles.
        assertNull(saved());

        new AppPreference(app).setKeyAutoDownload(true);
        // The same link is set again so that the clipboard listener fires after the setting
        // changed.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", link));
        waitFor(() -> saved() != null && saved().get(0).isCompleted());
        File file = new File(saved().get(0).getDownloadFilePath());
        assertTrue(file.getName().matches("\\d+tum\\.jpg"));
        assertArrayEquals(PICTURE, Files.readAllBytes(file.toPath()));
        Intent prompt = nextStartedActivity(TransparentActivityShowPrompt.class);
        assertEquals(file.getPath(), prompt.getStringExtra("jpgpath"));
        // The default true means a missing extra fails too, so the key, trailing space included,
        // must be present with false.
        assertFalse(prompt.getBooleanExtra("download complete prompt ", true));

        // Switching downloading off stops the service, and the clipboard watch with it.
        background.destroy();
        // Reads the stop request that destroying the background service issued.
        assertEquals(ClipBoardService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void pageWithoutMediaIsRefused() throws Exception {
        startLink(base() + "/www.instagram.com/p/empty");
        // The error toast marks the attempt as finished, so waitFor polls for it.
        waitFor(() -> "Error please try again".equals(ShadowToast.getTextOfLatestToast()));
        // The list is null here, so nothing was ever recorded for this link.
        assertNull(saved());
        assertEquals(123123L, EventBus.getDefault().getStickyEvent(SimpleEvent.class).getId());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void failedDownloadLeavesTheList() throws Exception {
        startLink(base() + "/www.facebook.com/watch/broken");
        waitFor(() -> "Error please try again".equals(ShadowToast.getTextOfLatestToast()));
        // Here the list must exist and be empty, unlike the page-without-media case, where it is
        // null.
        assertTrue(saved().isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private void startLink(String link) {
        // Queues a ClipBoardService start as the app does; the service is then built from that
        // queued intent.
        BackgroundRunningService.startDownloadingLink(app, link, true);
        clipBoardService = Robolectric.buildService(ClipBoardService.class, nextClipBoardStart()).create();
        clipBoardService.startCommand(0, 1);
    }

    private Intent nextClipBoardStart() {
        Intent intent;
        // Skips other started services until ClipBoardService's start appears. If none is queued,
        // getNextStartedService returns null and the loop throws a NullPointerException.
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (!intent.getComponent().getClassName().equals(ClipBoardService.class.getName()));
        return intent;
    }

    private Intent nextStartedActivity(Class<?> type) {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent != null && !intent.getComponent().getClassName().equals(type.getName()));
        return intent;
    }

    private List<DownloadingMediaInfo> saved() {
        return AppPreference.getList(app, "progress_key_pref", DownloadingMediaInfo.class);
    }

    private String base() {
        // Uses the port the second server actually bound.
        return "http://127.0.0.1:" + pages.getAddress().getPort();
    }

    private void page(String path, String html) {
        pages.createContext(path, ex -> {
            byte[] body = html.getBytes(StandardCharsets.UTF_8);
            // Sends status 200 with the exact body length, then closes the exchange so the client
            // sees the end of the response.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
    }

    private static View homeView(MainActivityLauncher activity) {
        // Finds HomeFragment by type among the launcher's fragments, so its position in the
        // manager does not matter.
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no HomeFragment");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 400 times with 50 ms real sleeps, about 20 seconds, idling the main looper
        // each time so that posted results run. The final assert fails the test on timeout.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
