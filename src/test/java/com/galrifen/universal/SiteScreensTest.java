/*
 * Drives MainActivityV2 and the six downloader screens under Robolectric, against a local
 * SiteServer that serves three files written to a temp directory in setUp. Each download test
 * builds a screen and hands it a link by typing it, through the clipboard, or both. It then waits
 * for the pie view to gain a click listener, which marks a finished download, and compares the
 * newest saved file byte for byte. Shadow toasts, shadow logs and the downloads folder carry state
 * from step to step, so tests reset toasts or count log entries before they act. Failure tests ask
 * for a file name that setUp never writes.
 */
package com.galrifen.universal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import com.galrifen.universal.gallery.GalleryViewPager;
import com.galrifen.universal.instagram.InstagramDownloader;
import com.galrifen.universal.mediadownloader.FaceBookDownloader;
import com.galrifen.universal.mediadownloader.LikeDownloader;
import com.galrifen.universal.mediadownloader.PinterestDownloader;
import com.galrifen.universal.setting.Setting;
import com.galrifen.universal.tumblr.TumblrDownloader;
import com.galrifen.universal.youtube.YoutubeDownloader;
import com.galrifen.universal.whatsappstatus.activity.StoryFiles;
import com.micro.vidownloader.R;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import sites.SiteServer;

/** The MainActivityV2 hub and its six site screens, run against the stand-in sites. */
@RunWith(RobolectricTestRunner.class)
public class SiteScreensTest {
    /**
     * Application context used for the launcher query, the package manager labels and the
     * clipboard.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Folder under external storage that the downloaders save into; newest() and the final
     * empty-folder check read it directly.
     */
    private final File saved = new File(Environment.getExternalStorageDirectory(), "MicroApps Video Downloader");
    /**
     * Filled with 7 in setUp, so a saved copy can be told apart from clip2.mp4, whose 30000 bytes
     * are all 9.
     */
    private final byte[] video = new byte[40000];
    /**
     * Differs from video in both length and fill, so the second YouTube download can be proved to
     * hold the second page's file.
     */
    private final byte[] video2 = new byte[30000];
    /**
     * Five fixed bytes written as pic.jpg; they are only compared byte for byte with what
     * PinterestDownloader saves.
     */
    private final byte[] picture = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
    /**
     * Created anew in each setUp and stopped in tearDown.
     */
    private SiteServer server;
    private File dir;

    @Before
    public void setUp() throws Exception {
        Arrays.fill(video, (byte) 7);
        Arrays.fill(video2, (byte) 9);
        // A fresh temp directory per test, so pages written by page() in one test are never served
        // in another.
        dir = Files.createTempDirectory("sites").toFile();
        Files.write(new File(dir, "clip.mp4").toPath(), video);
        Files.write(new File(dir, "clip2.mp4").toPath(), video2);
        Files.write(new File(dir, "pic.jpg").toPath(), picture);
        // Serves the files in dir; the links from server.page and server.media that the screens
        // receive lead back here.
        server = new SiteServer(dir, 0);
        // EventBus.getDefault() is one bus for the whole process, so sticky events left by an
        // earlier test would otherwise reach the screens built here.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void tearDown() {
        // Stops the server from setUp so it does not outlive the test.
        server.stop();
    }

    /** The hub is the launcher's second entry, after the splash and before the status home. */
    @Test
    public void hubButtonsAndExtrasOpenTheScreens() {
        PackageManager pm = app.getPackageManager();
        // Launcher entries come back in the package manager's order, which the label check below
        // depends on.
        List<Intent> launchers = StartApp.launchers(app);
        String[] labels = new String[launchers.size()];
        for (int i = 0; i < labels.length; i++) {
            // Each label is resolved through the package manager, as a home screen would show it.
            labels[i] = pm.resolveActivity(launchers.get(i), 0).loadLabel(pm).toString();
        }
        // Exactly three launcher entries, in this order: index 1 is the hub used below.
        assertArrayEquals(new String[] {"MicroApps Video Downloader", "Downloaders", "Status Downloader"}, labels);
        // Entry 0 must be the package's default launch intent, the one started when the app is
        // opened without picking an entry.
        assertEquals(pm.getLaunchIntentForPackage(app.getPackageName()).getComponent(), launchers.get(0).getComponent());
        // setup() runs create, start and resume, so the hub's start-up permission request and
        // dialog have already happened.
        Activity hub = Robolectric.buildActivity(MainActivityV2.class, launchers.get(1)).setup().get();
        // The first permission the hub asks for is storage write access, and a dialog is showing
        // before any button is tapped.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(hub).getLastRequestedPermission().requestedPermissions[0]);
        assertNotNull(ShadowDialog.getLatestDialog());
        // buttons[i] must start screens[i]; the two arrays stay index-aligned.
        int[] buttons = {R.id.instagram, R.id.youtube, R.id.tumblr, R.id.pinterest, R.id.like, R.id.facebook, R.id.gallery, R.id.setting};
        Class<?>[] screens = {InstagramDownloader.class, YoutubeDownloader.class, TumblrDownloader.class, PinterestDownloader.class,
                LikeDownloader.class, FaceBookDownloader.class, GalleryViewPager.class, Setting.class};
        for (int i = 0; i < buttons.length; i++) {
            hub.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // intent from the click just made.
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
        // keys[i] started on MainActivityV2 must forward straight to forwarded[i]; each extra
        // carries i + 1, from 1 for insta to 5 for tumblr.
        String[] keys = {"insta", "facebook", "like", "pinterest", "tumblr"};
        Class<?>[] forwarded = {InstagramDownloader.class, FaceBookDownloader.class, LikeDownloader.class, PinterestDownloader.class, TumblrDownloader.class};
        for (int i = 0; i < keys.length; i++) {
            Intent intent = new Intent(app, MainActivityV2.class).putExtra(keys[i], i + 1);
            // A fresh hub for each extra, so started intents from different extras never mix.
            Activity started = Robolectric.buildActivity(MainActivityV2.class, intent).setup().get();
            assertEquals(forwarded[i].getName(), shadowOf(started).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void instagramFromTheHubsLauncherEntryDownloadsATypedPostsVideo() throws Exception {
        // Enters through launcher entry 1 and then builds InstagramDownloader from the very intent
        // the hub started, so anything the hub put in that intent reaches the screen.
        Activity hub = Robolectric.buildActivity(MainActivityV2.class, StartApp.launchers(app).get(1)).setup().get();
        hub.findViewById(R.id.instagram).performClick();
        Activity screen = Robolectric.buildActivity(InstagramDownloader.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        // The page leads to clip.mp4, so the saved insta.mp4 must equal video.
        typeAndClick(screen, server.page("www.instagram.com/p", "clip.mp4"));
        finishedPieOpensTheGallery(screen, "insta.mp4", video);
    }

    @Test
    public void facebookDownloadsTheCopiedLink() throws Exception {
        // The link is on the clipboard before FaceBookDownloader is built.
        copy(server.page("https://www.facebook.com/watch", "clip.mp4"));
        Activity screen = Robolectric.buildActivity(FaceBookDownloader.class).setup().get();
        // Nothing is typed here; the tap alone must end in a download of the copied link.
        screen.findViewById(R.id.download).performClick();
        finishedPieOpensTheGallery(screen, "fb.mp4", video);
    }

    @Test
    public void likeDownloadsTheVideoPlayersSource() throws Exception {
        Activity screen = typeAndDownload(LikeDownloader.class, server.page("like.video/v", "clip.mp4"));
        finishedPieOpensTheGallery(screen, "like.mp4", video);
    }

    @Test
    public void pinterestStartsOnACopiedPinAtOnce() throws Exception {
        // PinterestDownloader must start on the copied link when it is created: no tap is made.
        copy(server.page("https://pin.it", "pic.jpg"));
        Activity screen = Robolectric.buildActivity(PinterestDownloader.class).setup().get();
        finishedPieOpensTheGallery(screen, "pin.jpg", picture);
    }

    @Test
    public void tumblrSavesThePostsVideoForTheTumblrFilter() throws Exception {
        copy(server.page("x.tumblr.com/post", "clip.mp4"));
        // As with Pinterest, the screen is only created and never tapped.
        Activity screen = Robolectric.buildActivity(TumblrDownloader.class).setup().get();
        // The tum.mp4 ending is the one HomeFragmentTest's Tumblr filter matches.
        finishedPieOpensTheGallery(screen, "tum.mp4", video);
    }

    @Test
    public void youtubeDownloadsEachPagesOwnVideo() throws Exception {
        Activity screen = typeAndDownload(YoutubeDownloader.class, server.page("youtu.be", "clip.mp4"));
        // The success toast marks the end of the first download.
        StoryFiles.waitFor(() -> "Downloaded Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Cleared so that the second wait below cannot be met by the first download's toast.
        ShadowToast.reset();
        File first = newest(".mp4");
        ((EditText) screen.findViewById(R.id.edittext)).setText(server.page("youtu.be", "clip2.mp4"));
        // Same screen, second link: the result must come from the new page and not from anything
        // kept from the first.
        screen.findViewById(R.id.download).performClick();
        StoryFiles.waitFor(() -> "Downloaded Successfully".equals(ShadowToast.getTextOfLatestToast()));
        File second = newest(".mp4");
        // The newest name differs, so the second download wrote a new file instead of overwriting
        // the first.
        assertTrue(!second.equals(first));
        assertArrayEquals(video2, Files.readAllBytes(second.toPath()));
    }

    /** An empty field only toasts; a page that fails to load is logged and saves nothing. */
    @Test
    public void emptyLinkFetchesNothingAndAFailedPageSavesNothing() {
        // Only these four screens are expected to toast "Empty URL" for an empty field.
        Class<?>[] screens = {InstagramDownloader.class, FaceBookDownloader.class, LikeDownloader.class, PinterestDownloader.class};
        for (Class<?> type : screens) {
            // asSubclass is needed because buildActivity takes a Class of an Activity subtype.
            Activity screen = Robolectric.buildActivity(type.asSubclass(Activity.class)).setup().get();
            // Tapped with the field still empty.
            screen.findViewById(R.id.download).performClick();
            assertEquals("Empty URL", ShadowToast.getTextOfLatestToast());
            // Error log count taken before the real link, so only entries from this screen's fetch
            // are counted.
            int errors = ShadowLog.getLogsForTag("Error").size();
            // AsyncTasks run one after another, so a fetch of the empty link would log first.
            typeAndClick(screen, server.page("www.instagram.com/p", "missing.mp4"));
            // Waits for at least one new entry, then the next line requires exactly one.
            StoryFiles.waitFor(() -> ShadowLog.getLogsForTag("Error").size() > errors);
            assertEquals(errors + 1, ShadowLog.getLogsForTag("Error").size());
            // The new entry sits at index errors, just after the entries counted before.
            assertTrue(ShadowLog.getLogsForTag("Error").get(errors).msg.startsWith("HTTP error"));
            // No click listener on the pie means no download finished on this screen.
            assertTrue(!screen.findViewById(R.id.pieView).hasOnClickListeners());
        }
        // Checked once, after all four screens: the folder either does not exist or holds nothing.
        assertTrue(!saved.exists() || saved.list().length == 0);
    }

    /** A page that fails to load is reported, and the pie is not left on "fetching...". */
    @Test
    public void failedPageIsReportedOnEveryScreen() {
        // All six screens must report the failure, including YoutubeDownloader and
        // TumblrDownloader, which the empty-field test leaves out.
        Class<?>[] screens = {YoutubeDownloader.class, TumblrDownloader.class, InstagramDownloader.class, FaceBookDownloader.class,
                LikeDownloader.class, PinterestDownloader.class};
        for (Class<?> type : screens) {
            // Reset for each screen, so the wait below sees this screen's toast and not the
            // previous one's.
            ShadowToast.reset();
            Activity screen = typeAndDownload(type.asSubclass(Activity.class), server.page("x.tumblr.com/post", "missing.mp4"));
            StoryFiles.waitFor(() -> "Error please try again".equals(ShadowToast.getTextOfLatestToast()));
            // innerText is private to the pie view and is read by reflection; once the error toast
            // is shown it must no longer say "fetching...".
            assertTrue(!"fetching...".equals(ReflectionHelpers.getField(screen.findViewById(R.id.pieView), "innerText")));
        }
    }

    /** A video sent without its length: the pie shows no negative percentage. */
    @Test
    public void facebookPieStaysAtZeroForAVideoOfUnknownSize() throws Exception {
        // Bound to loopback on port 0, which lets the system pick any free port.
        HttpServer unsized = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path gets the same 40000-byte body, whatever is requested.
        unsized.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 0); // 0: sent in chunks, with no Content-Length
            ex.getResponseBody().write(video);
            // Closing the exchange ends the chunked body.
            ex.close();
        });
        unsized.start();
        try {
            // The port is known only after binding, so the link is built from getAddress() rather
            // than fixed.
            String address = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + unsized.getAddress().getPort() + "/v.mp4";
            // The page's head carries an og:video meta tag whose content is the unsized server's
            // link.
            page("unsized.html", "<meta property=\"og:video\" content=\"" + address + "\">");
            // server.media gives the link to the page file itself.
            Activity screen = typeAndDownload(FaceBookDownloader.class, server.media("unsized.html"));
            finishedPieOpensTheGallery(screen, "fb.mp4", video);
            // The percentage must stay exactly 0 (delta 0f) for a body of unknown length, instead
            // of turning negative.
            assertEquals(0f, (float) ReflectionHelpers.getField(screen.findViewById(R.id.pieView), "percentage"), 0f);
        } finally {
            // stop(0) shuts down at once, without waiting for open exchanges, and runs even when
            // an assertion above fails.
            unsized.stop(0);
        }
    }

    /** Each source element of a post is saved to a file of its own, even when started in the same millisecond. */
    @Test
    public void tumblrSavesEachSourceToItsOwnFile() throws Exception {
        StringBuilder sources = new StringBuilder();
        // Eight source tags that all carry the same link, so only distinct file names can keep the
        // eight saves apart.
        for (int i = 0; i < 8; i++) {
            sources.append("<source src=\"").append(server.media("clip.mp4")).append("\">");
        }
        page("sources.html", "<video>" + sources + "</video>");
        typeAndDownload(TumblrDownloader.class, server.media("sources.html"));
        // Waits for eight files ending in tum.mp4, then for every file to reach video.length,
        // which is 40000 bytes.
        StoryFiles.waitFor(() -> saved.exists() && saved.list((d, name) -> name.endsWith("tum.mp4")).length == 8);
        StoryFiles.waitFor(() -> Arrays.stream(saved.listFiles()).allMatch(file -> file.length() == video.length));
    }

    /**
     * Wraps body in a minimal html head and writes it as UTF-8 into dir, where the server can
     * reach it.
     */
    private void page(String name, String body) throws Exception {
        Files.write(new File(dir, name).toPath(), ("<html><head>" + body + "</head></html>").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Builds the screen fully with setup() before typing, so its views exist.
     */
    private Activity typeAndDownload(Class<? extends Activity> type, String link) {
        Activity screen = Robolectric.buildActivity(type).setup().get();
        typeAndClick(screen, link);
        return screen;
    }

    /**
     * Puts the link in the edittext field and taps download; no waiting happens here.
     */
    private static void typeAndClick(Activity screen, String link) {
        ((EditText) screen.findViewById(R.id.edittext)).setText(link);
        screen.findViewById(R.id.download).performClick();
    }

    /**
     * Sets the primary clip to plain text labelled "link"; screens that read the clipboard see it
     * when they next look.
     */
    private void copy(String link) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", link));
    }

    /**
     * Waits until the pie has a click listener, checks the newest file with the given ending
     * against content, then taps the pie and expects GalleryViewPager to be started.
     */
    private void finishedPieOpensTheGallery(Activity screen, String ending, byte[] content) throws Exception {
        View pie = screen.findViewById(R.id.pieView);
        // Nothing else signals the end of a download, so the test blocks until the listener is
        // set.
        StoryFiles.waitFor(pie::hasOnClickListeners);
        assertArrayEquals(content, Files.readAllBytes(newest(ending).toPath()));
        pie.performClick();
        assertEquals(GalleryViewPager.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns the saved file with the given ending whose name sorts highest; for names starting
     * with same-length millisecond counts that is the latest save, so "1700000003000insta.mp4"
     * beats "1700000001000insta.mp4".
     */
    private File newest(String ending) {
        File found = null;
        for (File file : saved.listFiles()) {
            if (file.getName().endsWith(ending) && (found == null || file.getName().compareTo(found.getName()) > 0)) {
                found = file;
            }
        }
        // Fails with the ending in its message when no saved file matches.
        assertNotNull("no file ending " + ending, found);
        return found;
    }

    /** The overlay settings screen answers "cancelled" whether or not the grant was given. */
    @Test
    public void hubAsksForTheOverlayAgainWhenTheUserComesBackWithoutIt() {
        // Built without an intent, so the hub starts as it would from any plain start.
        Activity hub = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) first).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the click's posted work run before the started intent is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(hub).getNextStartedActivity();
        // The positive button must open the overlay permission settings screen.
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());

        // A cancelled result is fed back with no data, the same answer the settings screen gives
        // after a grant.
        shadowOf(hub).receiveResult(settings, Activity.RESULT_CANCELED, null);

        // A new dialog, not the first one, must be showing again.
        assertTrue(ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
    }
}
