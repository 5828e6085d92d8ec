/*
 * Drives the app's download path end to end under Robolectric, against a local SiteServer that
 * serves two files written to a temp folder in setUp. A link set on the clipboard makes
 * ClipBoardService start one of two services. With overlay drawing allowed it starts
 * DownloadingWindow; without it, ChatHeadService. Each test then builds that service from the
 * captured intent and calls onStartCommand itself. Other tests drive AppNotification's progress
 * notification directly, and open the end-of-download prompt from the intent that ClipBoardService
 * starts. Window views are read back through Robolectric's window manager shadow, wrapped by
 * windowViews and lastWindowView.
 */
package com.galrifen.universal.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import com.galrifen.universal.app_notification.AppNotification;
import com.galrifen.universal.gallery.AppPreference;
import com.galrifen.universal.gallery.VideoActivity;
import com.galrifen.universal.launcher.MainActivityLauncher;
import com.galrifen.universal.services.ChatHeadService;
import com.galrifen.universal.transparent.TransparentActivityShowPrompt;
import com.galrifen.universal.whatsappstatus.activity.StoryFiles;
import com.micro.vidownloader.R;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import sites.SiteServer;

/**
 * The floating download window and the chat head, joined to a copied link in
 * ClipBoardService; the progress notification; the prompt at the end of a download.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadWindowsAndPromptTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Folder the downloads land in. The floating-window test expects exactly one file in it
     * afterwards, so it must hold nothing else when that test starts.
     */
    private final File saved = new File(Environment.getExternalStorageDirectory(), "MicroApps Video Downloader");
    /**
     * Body served as clip.mp4: 20000 zero bytes, compared byte for byte against the saved video.
     */
    private final byte[] video = new byte[20000];
    /**
     * Body served as pic.jpg, compared byte for byte against what the floating window saves.
     */
    private final byte[] picture = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
    private SiteServer server;

    @Before
    public void setUp() throws Exception {
        File dir = Files.createTempDirectory("sites").toFile();
        Files.write(new File(dir, "clip.mp4").toPath(), video);
        Files.write(new File(dir, "pic.jpg").toPath(), picture);
        // Serves the files in dir; tearDown stops it, so each test gets its own server.
        server = new SiteServer(dir, 0);
        // Turns the auto-download preference on, which the clipboard tests depend on: a copied
        // link is fetched with no button press.
        new AppPreference(app).setKeyAutoDownload(true);
    }

    @After
    public void tearDown() {
        // Clears overlay permission so that a test which granted it cannot send a later test down
        // the floating-window branch.
        ShadowSettings.setCanDrawOverlays(false);
        server.stop();
    }

    @Test
    public void copiedInstagramLinkDownloadsInTheFloatingWindow() throws Exception {
        // With overlay drawing allowed, the copied link goes to DownloadingWindow rather than to
        // the chat head.
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildService(ClipBoardService.class).create();
        String link = server.page("www.instagram.com/p", "pic.jpg");
        copy(link);
        // The clipboard listener starts the window service on its own; the test only reads the
        // intent it queued, which carries the link under "urlstring".
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadingWindow.class.getName(), started.getComponent().getClassName());
        assertEquals(link, started.getStringExtra("urlstring"));

        // Only create runs here, so onStartCommand is called by hand twice: first with no intent,
        // then with the captured one.
        DownloadingWindow window = Robolectric.buildService(DownloadingWindow.class, started).create().get();
        // A restart without an intent fetches nothing.
        window.onStartCommand(null, 0, 1);
        // The null intent yields the "Empty URL" toast instead of a download.
        assertEquals("Empty URL", ShadowToast.getTextOfLatestToast());
        window.onStartCommand(started, 0, 2);
        // The download runs off the main thread, so the test goes on only once the success toast
        // appears.
        StoryFiles.waitFor(() -> "Downloaded Successfully".equals(ShadowToast.getTextOfLatestToast()));
        File[] files = saved.listFiles();
        assertEquals(1, files.length);
        // For an instagram.com link the saved name ends in insta.jpg; the facebook link in the
        // prompt test ends in fb.mp4.
        assertTrue(files[0].getName().endsWith("insta.jpg"));
        assertArrayEquals(picture, Files.readAllBytes(files[0].toPath()));
        // The close button in the window's newest view makes the service stop itself.
        lastWindowView(window).findViewById(R.id.buttonClose).performClick();
        assertTrue(shadowOf(window).isStoppedBySelf());
    }

    @Test
    public void copiedLinkShowsTheChatHeadThatOpensTheDownloadList() {
        Robolectric.buildService(ClipBoardService.class).create();
        // No overlay permission is granted here, so the link leads to the chat head. The page
        // names a file that setUp never writes, so the auto download fails with the error toast
        // before the service intent is read.
        copy(server.page("www.facebook.com/v", "missing.mp4"));
        StoryFiles.waitFor(() -> "Error please try again".equals(ShadowToast.getTextOfLatestToast()));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ChatHeadService.class.getName(), started.getComponent().getClassName());

        // As with the window, onStartCommand is called by hand after create.
        ChatHeadService head = Robolectric.buildService(ChatHeadService.class, started).create().get();
        head.onStartCommand(started, 0, 1);
        // The head is its window's root view: Robolectric's animation runner would take the root's
        // parent for a View, so the shake is cleared before the looper runs.
        lastWindowView(head).clearAnimation();
        // Clicking the head opens the dashboard, flagged as coming from the chat head, and stops
        // the head's service.
        lastWindowView(head).performClick();
        Intent launcher = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivityLauncher.class.getName(), launcher.getComponent().getClassName());
        assertTrue(launcher.getBooleanExtra("boolean_from_chathead", false));
        assertTrue(shadowOf(head).isStoppedBySelf());
    }

    @Test
    public void chatHeadLeavesAfterFiveSeconds() {
        // Built with no intent at all.
        ChatHeadService head = Robolectric.buildService(ChatHeadService.class).create().get();
        // A restart without an intent still shows the head.
        head.onStartCommand(null, 0, 1);
        assertEquals(1, windowViews(head).size());
        // Same animation clearing as in the click test, so that the looper can run.
        lastWindowView(head).clearAnimation();
        // Advancing 4900 ms leaves the head up. The next 100 ms reach the 5000 ms mark, and the
        // service stops itself.
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
        assertFalse(shadowOf(head).isStoppedBySelf());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(shadowOf(head).isStoppedBySelf());
    }

    @Test
    public void progressNotificationIsReplacedOnEachUpdate() {
        // Two updates on separate AppNotification objects still leave one notification, id 101,
        // holding the later progress of 70, so each update reposts under the same id.
        new AppNotification().updateProgressNotification(app, 40);
        new AppNotification().updateProgressNotification(app, 70);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getNotification(101);
        assertEquals(70, notification.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals("Downloading Media Files", notification.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void progressUpdatesSoundAndVibrateOnlyOnce() {
        new AppNotification().updateProgressNotification(app, 40);
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(101);
        // The only-alert-once flag keeps repeated progress posts from sounding or vibrating again.
        assertTrue((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0);
    }

    @Test
    public void downloadEndShowsThePromptWhosePlayOpensTheVideo() throws Exception {
        // go_button_click marks a paste from the download button rather than a clipboard copy;
        // startCommand delivers this intent to onStartCommand.
        Intent paste = new Intent(app, ClipBoardService.class)
                .putExtra("paste_media_url", server.page("www.facebook.com/v", "clip.mp4")).putExtra("go_button_click", true);
        Robolectric.buildService(ClipBoardService.class, paste).create().startCommand(0, 1);
        // The prompt is started at the end of the download, off the main thread, so the test waits
        // until one is queued.
        StoryFiles.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent promptIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(TransparentActivityShowPrompt.class.getName(), promptIntent.getComponent().getClassName());

        // Built from the queued intent, the prompt labels its button Play for the mp4. On click it
        // starts VideoActivity with the saved path in "video".
        Activity prompt = Robolectric.buildActivity(TransparentActivityShowPrompt.class, promptIntent).setup().get();
        Button button = prompt.findViewById(R.id.downloading_complete_click_btn);
        assertEquals("Play", button.getText().toString());
        button.performClick();
        Intent player = shadowOf(prompt).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), player.getComponent().getClassName());
        File file = new File(player.getStringExtra("video"));
        assertTrue(file.getName().endsWith("fb.mp4"));
        assertArrayEquals(video, Files.readAllBytes(file.toPath()));
    }

    /** Button words and paths without the sentences that go with them leave the button as it is. */
    @Test
    public void promptWithoutItsSentencesKeepsItsButton() {
        // Carries Play with an mp4 path, View with a jpg path and View All with a size, but none
        // of the sentence extras. The button stays at View and no click listener is set.
        Intent intent = new Intent(app, TransparentActivityShowPrompt.class)
                .putExtra("Play", "Play").putExtra("mp4path", "/x/a.mp4").putExtra("mp4path_date", "1")
                .putExtra("View", "View").putExtra("jpgpath", "/x/a.jpg")
                .putExtra("View All", "View All").putExtra("downloaded size", 2);
        Activity prompt = Robolectric.buildActivity(TransparentActivityShowPrompt.class, intent).setup().get();
        Button button = prompt.findViewById(R.id.downloading_complete_click_btn);
        assertEquals("View", button.getText().toString());
        assertFalse(button.hasOnClickListeners());
    }

    /**
     * Sets a plain-text primary clip, which a ClipBoardService created beforehand picks up.
     */
    private void copy(String link) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", link));
    }

    /**
     * Lists the views added through the given context's window manager, as recorded by its
     * Robolectric shadow.
     */
    private static List<View> windowViews(Context service) {
        ShadowWindowManagerImpl manager = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        return manager.getViews();
    }

    /**
     * Returns the view added most recently; throws IndexOutOfBoundsException when the context has
     * added none.
     */
    private static View lastWindowView(Context service) {
        List<View> views = windowViews(service);
        return views.get(views.size() - 1);
    }

}
