/*
 * Robolectric tests of the new-status notifier services MyFirst and MyThird, each built and
 * started through a ServiceController. check runs a service's periodic count at once by building
 * its private NotificationTimer through reflection. status writes real JPEG files with backdated
 * times to fall inside or outside a timing's window. The count notification is read back by id 1
 * and the new-picture notice by id 0 from the shadow NotificationManager. timers counts live Timer
 * threads to show that repeated starts and destruction leave no extra timer. tearDown empties the
 * status folder after every test.
 */
package com.galrifen.universal.whatsappstatus.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.galrifen.universal.gallery.FreshStatics;
import com.galrifen.universal.gallery.MediaStoreFake;
import com.galrifen.universal.whatsappstatus.AppUtils;
import com.galrifen.universal.whatsappstatus.activity.FileViewActivity;
import com.galrifen.universal.whatsappstatus.activity.StoryFiles;
import com.galrifen.universal.whatsappstatus.activity.StoryViewActivity;
import com.galrifen.universal.whatsappstatus.helper.MediaPreferences;
import com.micro.vidownloader.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The new-status notifier services, one per notification timing. */
@RunWith(RobolectricTestRunner.class)
public class NotifierServiceTest {
    /**
     * One hour in milliseconds; status multiplies its hoursAgo by this.
     */
    private static final long HOUR = 3600000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private final File statuses = new File(AppUtils.WHATSAPP_STATUS_DIR);
    /**
     * The shadow of this manager keeps each posted notification by its id.
     */
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @After
    public void tearDown() {
        StoryFiles.deleteAll(statuses);
    }

    @Test
    public void runsInForegroundAndNotifiesTheNewStatuses() throws Exception {
        // Two statuses fall inside the 3-hour window; old.jpg, at 5 hours, falls outside it.
        status("a.jpg", 1);
        status("b.jpg", 2);
        status("old.jpg", 5);
        // startCommand(0, 1) passes no flags and start id 1, as a first start from the system
        // would.
        ServiceController<MyFirst> controller = Robolectric.buildService(MyFirst.class).create().startCommand(0, 1);
        MyFirst service = controller.get();
        Notification running = shadowOf(service).getLastForegroundNotification();
        // While running, the service keeps a foreground notification under id 5001 built from the
        // notification_type1 layout.
        assertEquals(5001, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(R.layout.notification_type1, running.contentView.getLayoutId());

        // The 3-hour check counts the two statuses of the last 3 hours; a tap plays them.
        check(service);
        // Id 1 is where the periodic count is posted.
        Notification news = shadowOf(manager).getNotification(1);
        assertEquals("2 new status", news.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent gives the intent wrapped in the tap's PendingIntent.
        Intent tap = shadowOf(news.contentIntent).getSavedIntent();
        assertEquals(StoryViewActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("isNotification", false));
        // latestFiles carries the count, 2, to the story viewer.
        assertEquals(2, tap.getIntExtra("latestFiles", 0));
        controller.destroy();
    }

    @Test
    public void theChosenTimingSetsTheWindowAndTheOthersStayQuiet() throws Exception {
        // Times are just under 1, 5, 11 and 13 hours back. Three files are counted, so the chosen
        // window takes in an 11-hour-old status but not a 13-hour-old one.
        status("a.jpg", 1);
        status("b.jpg", 5);
        status("c.jpg", 11);
        status("old.jpg", 13);
        // Position 2 is the timing served by MyThird.
        new MediaPreferences(app).setSelectedRadioPosition(2);

        // MyFirst serves the 3-hour timing, which is not the chosen one: nothing is shown.
        ServiceController<MyFirst> first = Robolectric.buildService(MyFirst.class).create().startCommand(0, 1);
        // MyFirst runs its check, but position 2 is not its timing, so it posts nothing.
        check(first.get());
        assertNull(shadowOf(manager).getNotification(1));
        // MyFirst is destroyed before MyThird starts, so only one notifier is running for the next
        // check.
        first.destroy();

        // check accepts this MyThird because its parameter is MyFirst, so MyThird is a MyFirst
        // subclass.
        ServiceController<MyThird> third = Robolectric.buildService(MyThird.class).create().startCommand(0, 1);
        check(third.get());
        assertEquals("3 new status", shadowOf(manager).getNotification(1).extras.getString(Notification.EXTRA_TITLE));
        third.destroy();
    }

    @Test
    public void aNewStatusPictureInTheMediaStoreIsNotifiedAndATapShowsIt() throws Exception {
        FreshStatics.start();
        // The fake is registered under the "media" authority that MediaStore URIs use, so the
        // insert below reaches it.
        Robolectric.setupContentProvider(MediaStoreFake.class, "media");
        // The service starts before the row is inserted, so its observer is already registered
        // when the change is reported.
        ServiceController<MyFirst> controller = Robolectric.buildService(MyFirst.class).create().startCommand(0, 1);
        // With hoursAgo 0 the file is stamped one minute ahead of now.
        File picture = status("new.jpg", 0);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, picture.getAbsolutePath());
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        // Idling delivers the content change to the service's observer, which posts the notice.
        ShadowLooper.idleMainLooper();

        // Id 0 is the new-picture notice, kept apart from the count at id 1.
        Notification notice = shadowOf(manager).getNotification(0);
        assertEquals("Touch to view", notice.extras.getString(Notification.EXTRA_TEXT));
        // The channel id is read from the fcm_defaultSenderId string.
        assertEquals(app.getString(R.string.fcm_defaultSenderId), notice.getChannelId());
        Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(FileViewActivity.class.getName(), tap.getComponent().getClassName());
        // The tap's intent is built into the real FileViewActivity, so the picture must actually
        // load.
        ImageView image = Robolectric.buildActivity(FileViewActivity.class, tap).setup().get().findViewById(R.id.single_dp_image);
        // Each poll idles 50 ms so an image load posted to the main thread can finish. The test
        // passes once a drawable is set.
        StoryFiles.waitFor(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return image.getDrawable() != null;
        });
        controller.destroy();
    }

    @Test
    public void withTheSettingOffNeitherTheTimerNorABootNotifies() throws Exception {
        status("a.jpg", 1);
        // With this setting off, neither the timer nor a boot may produce anything.
        new MediaPreferences(app).setSettingImage(false);
        ServiceController<MyFirst> controller = Robolectric.buildService(MyFirst.class).create().startCommand(0, 1);
        check(controller.get());
        // Nothing is posted at id 1 even though a.jpg is an hour old.
        assertNull(shadowOf(manager).getNotification(1));
        controller.destroy();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            // No started service may come from the notifier package. BackgroundRunningService
            // lives in another package, so it is allowed.
            assertFalse(started.getComponent().getClassName().startsWith(MyFirst.class.getPackage().getName()));
        }
    }

    @Test
    public void aRepeatedStartKeepsOneTimerAndOneObserver() {
        // The baseline is taken first, because timer threads from earlier tests may still be
        // alive.
        long before = timers();
        // Two start commands on one instance.
        ServiceController<MyFirst> controller = Robolectric.buildService(MyFirst.class).create().startCommand(0, 1).startCommand(0, 2);
        // Exactly one more timer thread runs, so the second start does not add a timer.
        StoryFiles.waitFor(() -> timers() == before + 1);
        assertEquals(1, shadowOf(app.getContentResolver()).getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size());
        controller.destroy();
        // The timer thread ends on its own thread, so this waits until the count is back to the
        // baseline.
        StoryFiles.waitFor(() -> timers() == before);
        assertEquals(0, shadowOf(app.getContentResolver()).getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size());
    }

    @Test
    public void destroyedBelowAndroidOItStopsItsTimerAndObserver() {
        long before = timers();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is lowered to N_MR1, below Android O, so the service runs its code for older
        // versions.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            Robolectric.buildService(MyFirst.class).create().startCommand(0, 1).destroy();
        } finally {
            // The level is restored in finally, so later tests see the real level even if the
            // service throws.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        StoryFiles.waitFor(() -> timers() == before);
        assertEquals(0, shadowOf(app.getContentResolver()).getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size());
    }

    private static long timers() {
        // java.util.Timer names its unnamed threads "Timer-" followed by a number, so live threads
        // with that prefix count the running timers.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.isAlive() && t.getName().startsWith("Timer-")).count();
    }

    /** Runs the service's periodic check now instead of after its hours. */
    private static void check(MyFirst service) throws Exception {
        // NotificationTimer is a non-static inner class, so its constructor takes the enclosing
        // MyFirst instance.
        Constructor<?> constructor = Class.forName(MyFirst.class.getName() + "$NotificationTimer").getDeclaredConstructor(MyFirst.class);
        constructor.setAccessible(true);
        ((TimerTask) constructor.newInstance(service)).run();
        // Idling delivers anything the check posted to the main thread before the test reads the
        // notifications.
        ShadowLooper.idleMainLooper();
    }

    private File status(String name, long hoursAgo) throws Exception {
        // mkdirs creates the folder on the first call; on later calls it does nothing.
        statuses.mkdirs();
        File file = new File(statuses, name);
        // A real 20 by 20 JPEG is written so that anything decoding the file gets an image.
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The extra minute keeps a file inside its window rather than on the edge; hoursAgo 3
        // gives a file 2 h 59 min old.
        file.setLastModified(System.currentTimeMillis() - hoursAgo * HOUR + 60000);
        return file;
    }
}
