/*
 * Drives the download list end to end under Robolectric: the launcher opens with boolean_auto_bg,
 * pasted links are handed to ClipBoardService by hand, and rows in the RecyclerView are polled
 * until their progress or status text matches. setUp starts two local servers. SiteServer serves a
 * small picture page, and an HttpServer serves a video page whose clip stalls at half until the
 * shared latch firstRequestOver is released, so the test can observe a pause mid-download. The
 * first test pauses while the clip is stalled, then counts the latch down and resumes, so only the
 * fresh request can complete the file. The second test drives DownloadFileListAdapter directly
 * with a hand-built listener.
 */
package com.galrifen.universal.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrifen.universal.ActionListener;
import com.galrifen.universal.gallery.AppPreference;
import com.galrifen.universal.gallery.EditImageActivity;
import com.galrifen.universal.gallery.FreshStatics;
import com.galrifen.universal.gallery.VideoActivity;
import com.galrifen.universal.gallery.adapter.DownloadFileListAdapter;
import com.galrifen.universal.helper.ClipBoardService;
import com.galrifen.universal.helper.DownloadingMediaInfo;
import com.galrifen.universal.launcher.MainActivityLauncher;
import com.galrifen.universal.transparent.TransparentActivityShowPrompt;
import com.micro.vidownloader.R;
import com.squareup.picasso.PicassoProvider;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import sites.SiteServer;

/**
 * The download list as a user reaches it ("View All" opens the launcher with boolean_auto_bg):
 * paste and go for a Facebook video and a Pinterest picture, pause, resume, play, view, remove.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgressFragmentTest {

    /**
     * Payload of the stalling clip, 65536 bytes that setUp fills with 7; the first request sends
     * 32768 of them, which the row shows as progress 50.
     */
    private static final byte[] VIDEO = new byte[64 * 1024];

    private SiteServer sites;
    private HttpServer slow;
    private ExecutorService slowPool;
    /**
     * Stays at 1 while early clip requests should stall; the handler blocks on it after sending
     * half, and each test instance gets a fresh one.
     */
    private final CountDownLatch firstRequestOver = new CountDownLatch(1);
    private ActivityController<MainActivityLauncher> launcher;
    /**
     * Built on the first paste and reused, so every later start command reaches the same service
     * instance; destroyed in tearDown.
     */
    private ServiceController<ClipBoardService> service;

    @Before
    public void setUp() throws Exception {
        // A device creates the library's provider from the merged manifest; Robolectric does not.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Arrays.fill(VIDEO, (byte) 7);
        File dir = Files.createTempDirectory("sites").toFile();
        try (OutputStream out = new FileOutputStream(new File(dir, "board.jpg"))) {
            // Six fixed bytes saved as board.jpg, which SiteServer serves behind the picture page.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4});
        }
        sites = new SiteServer(dir, 0);
        // A site whose video stalls half way on its first request, so there is time to pause it;
        // any later request (the resume) gets the whole file.
        slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A cached pool lets the stalled clip handler block on the latch while the page request
        // and the resumed download still get threads.
        slowPool = Executors.newCachedThreadPool();
        slow.setExecutor(slowPool);
        // Built from the bound port so the page's og:video link points back at this same server.
        String base = "http://127.0.0.1:" + slow.getAddress().getPort();
        slow.createContext("/www.facebook.com/", ex -> {
            // The page carries only an og:video meta tag whose content is the clip link, so the
            // app must read that tag to find the video.
            byte[] page = ("<html><head><meta property=\"og:video\" content=\"" + base + "/clip.mp4\"></head></html>")
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        slow.createContext("/clip.mp4", ex -> {
            ex.sendResponseHeaders(200, VIDEO.length);
            OutputStream out = ex.getResponseBody();
            // A count above zero means the test has not released the latch yet: declare the full
            // length, send half, flush so the client really receives 32768 bytes, then block.
            if (firstRequestOver.getCount() > 0) {
                out.write(VIDEO, 0, VIDEO.length / 2);
                out.flush();
                try {
                    firstRequestOver.await();
                } catch (InterruptedException ignored) {
                }
            } else {
                // After release, every request gets all 65536 bytes in one response.
                out.write(VIDEO);
            }
            ex.close();
        });
        slow.start();
    }

    @After
    public void tearDown() {
        // Null when a test never built one; the adapter test builds neither the service nor the
        // launcher.
        if (service != null) {
            service.destroy();
        }
        if (launcher != null) {
            launcher.pause().stop().destroy();
        }
        // Released before stopping the server so a handler still blocked in await can return;
        // stop(0) waits no time for open exchanges.
        firstRequestOver.countDown();
        slow.stop(0);
        slowPool.shutdownNow();
        sites.stop();
        // Sticky events stay in the default bus across test instances, so they are cleared here.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void listPausesResumesPlaysViewsAndRemoves() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MainActivityLauncher.class).putExtra("boolean_auto_bg", true);
        launcher = Robolectric.buildActivity(MainActivityLauncher.class, open).setup();
        MainActivityLauncher activity = launcher.get();
        // Drains posted work so the list fragment is attached before its views are looked up.
        ShadowLooper.idleMainLooper();
        EditText paste = activity.findViewById(R.id.pasteText1);
        View go = activity.findViewById(R.id.go);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertTrue(go.isShown());

        // An empty link is refused.
        go.performClick();
        assertEquals("Empty URL", ShadowToast.getTextOfLatestToast());
        // The refused link must not start ClipBoardService either.
        assertNull(nextDownloadService());

        // A Facebook video: it stalls at half, the row shows it in progress.
        paste("http://127.0.0.1:" + slow.getAddress().getPort() + "/www.facebook.com/watch/clip", paste, go);
        // 50 is the percentage after the stalled first request delivered 32768 of 65536 bytes.
        waitFor(() -> list.getChildCount() == 1 && progressOf(list, 0) == 50);
        // An accepted link clears the paste field.
        assertEquals("", paste.getText().toString());
        assertEquals("In-progress", textOf(list, 0, R.id.downloadStatus));

        // Pause, then resume: only the resumed request can finish the file.
        list.getChildAt(0).findViewById(R.id.imagepause).performClick();
        ShadowLooper.idleMainLooper();
        // While paused, the file on disk holds exactly the half already received, 32768 bytes.
        assertEquals(VIDEO.length / 2, new File(savedList().get(0).getDownloadFilePath()).length());
        // Released only after the pause check; had it been released earlier, the first request
        // could have finished the file by itself.
        firstRequestOver.countDown();
        // The same button now resumes, and the new request gets the whole clip.
        list.getChildAt(0).findViewById(R.id.imagepause).performClick();
        waitFor(() -> "Download completed".equals(textOf(list, 0, R.id.downloadStatus)));
        DownloadingMediaInfo video = savedList().get(0);
        // The saved name is digits followed by fb and .mp4, inside the app's download folder.
        assertTrue(video.getDownloadFilePath().matches(".*/MicroApps Video Downloader/\\d+fb\\.mp4"));
        assertTrue(Arrays.equals(VIDEO, Files.readAllBytes(new File(video.getDownloadFilePath()).toPath())));
        // Completion starts TransparentActivityShowPrompt, found past the intents that
        // nextActivity skips.
        assertEquals(TransparentActivityShowPrompt.class.getName(), nextActivity(activity).getComponent().getClassName());

        // Play opens the video.
        list.getChildAt(0).findViewById(R.id.imagepause).performClick();
        Intent play = nextActivity(activity);
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video.getDownloadFilePath(), play.getStringExtra("video"));

        // A Pinterest picture lands on top of the list; View opens it.
        paste(sites.page("www.pinterest.com/pin", "board.jpg"), paste, go);
        waitFor(() -> list.getChildCount() == 2 && "Download completed".equals(textOf(list, 0, R.id.downloadStatus)));
        // The new item is first in both the visible list and the saved list.
        assertTrue(savedList().get(0).getDownloadFilePath().matches(".*/\\d+pin\\.jpg"));
        // Consumes the prompt intent from this completion so the next intent read is the view
        // screen.
        nextActivity(activity);
        list.getChildAt(0).findViewById(R.id.btn_view_image).performClick();
        Intent view = nextActivity(activity);
        assertEquals(EditImageActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(savedList().get(0).getDownloadFilePath(), view.getStringExtra("edit_image"));

        // Remove drops the picture's row and its saved entry.
        list.getChildAt(0).findViewById(R.id.cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getChildCount());
        // Compares with equals against the entry saved for the video, so the picture's entry must
        // be gone from storage.
        assertEquals(Arrays.asList(video), savedList());

        // Back closes the list and leaves the launcher's pages.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ProgressFragment));
    }

    @Test
    public void rowsShareOnePicassoAndAStaleRowOffersNoButtons() throws Exception {
        // A plain activity only serves as the context that row layouts inflate into.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(host);
        DownloadingMediaInfo busy = new DownloadingMediaInfo();
        busy.setUrl("https://www.facebook.com/watch/clip");
        DownloadingMediaInfo done = new DownloadingMediaInfo();
        done.setUrl("https://www.pinterest.com/pin");
        done.setCompleted(true);
        List<Integer> viewed = new ArrayList<>();
        // Only view taps are recorded; every other callback is a no-op.
        DownloadFileListAdapter adapter = new DownloadFileListAdapter(Arrays.asList(busy, done), new ActionListener() {
            public void onPlayDownload(int position) {
            }

            public void onPauseDownload(int position) {
            }

            public void onResumeDownload(int position) {
            }

            public void onRemoveDownload(int position) {
            }

            public void onViewDownload(int position) {
                viewed.add(position);
            }
        });

        // A list of three rows has one Picasso, so one dispatcher thread.
        long dispatchers = FreshStatics.picassoDispatchers();
        DownloadFileListAdapter.MyViewHolder row = adapter.onCreateViewHolder(parent, 0);
        adapter.onCreateViewHolder(parent, 0);
        adapter.onCreateViewHolder(parent, 0);
        assertEquals(dispatchers + 1, FreshStatics.picassoDispatchers());

        // A row last bound to an in-progress item, rebound to a completed one with no file path.
        adapter.onBindViewHolder(row, 0);
        // Rebinding must reset visibility left by the in-progress bind: a completed item without a
        // path hides both the pause/play and the view buttons.
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.imagepause).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.btn_view_image).getVisibility());

        // View tapped on a row that has no list position (it is being removed) does nothing.
        done.setDownloadFilePath(File.createTempFile("board", "pin.jpg").getPath());
        // Bound again with a real temp file so the view button has a file to open; the tap still
        // records nothing.
        adapter.onBindViewHolder(row, 1);
        row.itemView.findViewById(R.id.btn_view_image).performClick();
        assertTrue(viewed.isEmpty());
    }

    /**
     * Types the link, taps go, checks that the started intent carries the link as paste_media_url,
     * then runs ClipBoardService itself, because Robolectric records a service start without
     * running it.
     */
    private void paste(String link, EditText paste, View go) {
        paste.setText(link);
        go.performClick();
        Intent start = nextDownloadService();
        assertEquals(link, start.getStringExtra("paste_media_url"));
        if (service == null) {
            service = Robolectric.buildService(ClipBoardService.class, start).create();
        }
        // Each call delivers the latest intent to the one shared service, with flags 0 and start
        // id 1.
        service.withIntent(start).startCommand(0, 1);
    }

    /** The next start of ClipBoardService; the launcher's status services are skipped. */
    private static Intent nextDownloadService() {
        // Each call consumes the intents it skips and returns null once the queue is empty.
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (intent != null && !intent.getComponent().getClassName().equals(ClipBoardService.class.getName()));
        return intent;
    }

    private static Intent nextActivity(MainActivityLauncher activity) {
        Intent intent;
        // The launcher's own ads and services start things of their own; skip to the app screens.
        do {
            // Skips intents whose class name starts with app., consuming them; returns null when
            // none are left.
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent().getClassName().startsWith("app."));
        return intent;
    }

    private static List<DownloadingMediaInfo> savedList() {
        // Reads the list stored under progress_key_pref, which the download list saves its rows
        // to.
        return AppPreference.getList(RuntimeEnvironment.getApplication(), "progress_key_pref", DownloadingMediaInfo.class);
    }

    private static int progressOf(RecyclerView list, int row) {
        return ((ProgressBar) list.getChildAt(row).findViewById(R.id.progressBar)).getProgress();
    }

    private static String textOf(RecyclerView list, int row, int id) {
        // Returns null rather than throwing while the row is not laid out yet, so waitFor can keep
        // polling.
        return list.getChildCount() > row ? ((TextView) list.getChildAt(row).findViewById(id)).getText().toString() : null;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 400 times with a 50 ms sleep, about 20 seconds, and idles the main looper
        // each time so UI updates posted from download threads get applied.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // Re-checks after the loop so a timeout fails the test instead of passing silently.
        assertTrue(done.getAsBoolean());
    }
}
