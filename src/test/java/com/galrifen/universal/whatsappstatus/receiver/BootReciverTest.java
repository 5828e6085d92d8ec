/*
 * Robolectric tests of the two BootReciver classes. A notifier timing is first stored through
 * MediaPreferences, a boot is delivered, and the started services are drained from the
 * application's shadow queue by class name. The second test calls both receivers directly with a
 * context whose startService throws, as Android does for background apps. It checks that the
 * chosen notifier and MyFirst are still started by another way.
 */
package com.galrifen.universal.whatsappstatus.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.galrifen.universal.services.BackgroundRunningService;
import com.galrifen.universal.whatsappstatus.helper.MediaPreferences;
import com.galrifen.universal.whatsappstatus.services.MyFirst;
import com.galrifen.universal.whatsappstatus.services.MyFourth;
import com.galrifen.universal.whatsappstatus.services.MyThird;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The boot path: both BootReciver classes hear boot completed and start the chosen notifier. */
@RunWith(RobolectricTestRunner.class)
public class BootReciverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bootStartsTheChosenNotifier() {
        // Position 3 chooses MyFourth, as the count further down shows.
        new MediaPreferences(app).setSelectedRadioPosition(3);
        // The boot is sent as a broadcast so that both registered receivers get it.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();

        List<String> started = new ArrayList<>();
        // Each call removes one intent from the queue; the loop ends at null, with every started
        // service collected in order.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(intent.getComponent().getClassName());
        }
        // The app's receiver starts the background service, the status saver's always starts
        // MyFirst, and each starts the 24-hour notifier the settings chose.
        assertTrue(started.contains(BackgroundRunningService.class.getName()));
        assertTrue(started.contains(MyFirst.class.getName()));
        // The count is 2 because each of the two receivers starts MyFourth once.
        assertEquals(2, started.stream().filter(MyFourth.class.getName()::equals).count());
        // Handling the boot leaves the stored choice unchanged.
        assertEquals(3, new MediaPreferences(app).getSelectedRadionPosition());
    }

    /** From Android 8 a receiver's plain startService is refused while the app is in the background. */
    @Test
    public void bootInTheBackgroundStillStartsTheChosenNotifier() {
        // Position 2 chooses MyThird.
        new MediaPreferences(app).setSelectedRadioPosition(2);
        // Every call except startService goes through to the application. Services started any
        // other way therefore show up in the application's shadow queue.
        Context background = new ContextWrapper(app) {
            @Override
            public ComponentName startService(Intent service) {
                throw new IllegalStateException("Not allowed to start service " + service + ": app is in background");
            }
        };
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // The app-wide receiver and the status saver's receiver share a simple name, so the first
        // one is written out in full.
        new com.galrifen.universal.receiver.BootReciver().onReceive(background, boot);
        new BootReciver().onReceive(background, boot);

        List<String> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(intent.getComponent().getClassName());
        }
        assertTrue(started.contains(MyFirst.class.getName()));
        // Both receivers still start MyThird, so each one falls back from the refused
        // startService.
        assertEquals(2, started.stream().filter(MyThird.class.getName()::equals).count());
    }
}
