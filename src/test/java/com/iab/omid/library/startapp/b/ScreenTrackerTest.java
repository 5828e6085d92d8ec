/*
 * Robolectric test that sends screen broadcasts and checks which boolean states reach a registered
 * session and a listener. Each value passed to the session's callback and to the listener is
 * recorded in its own list, so the test can compare their full order. tearDown calls the same
 * cleanup every run, so registrations do not leak between tests.
 */
package com.iab.omid.library.startapp.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenTrackerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every boolean passed to the session's callback, in order.
     */
    private final List<Boolean> sessionStates = new ArrayList<>();
    private final List<Boolean> listenerStates = new ArrayList<>();

    @After
    public void tearDown() {
        b.a().c();
        // Empties the collection the test added its session to.
        a.a().b().clear();
    }

    private void send(String action) {
        context.sendBroadcast(new Intent(action));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void screenChangesReachSessionsAndListenerOncePerChange() {
        a.a().b().add(new com.iab.omid.library.startapp.adsession.b(sessionStates::add));
        b tracker = b.a();
        tracker.a(context);
        tracker.a(listenerStates::add);
        tracker.b();
        // Before any broadcast, the session is expected to have received one true already.
        assertEquals(List.of(true), sessionStates);

        send(Intent.ACTION_SCREEN_OFF);
        // A repeated SCREEN_OFF is expected to add nothing, so each list gets one false for the
        // pair.
        send(Intent.ACTION_SCREEN_OFF);
        assertFalse(tracker.d());
        send(Intent.ACTION_USER_PRESENT);
        send(Intent.ACTION_SCREEN_ON);
        assertTrue(tracker.d());
        // USER_PRESENT followed by SCREEN_ON is expected to give a single true.
        assertEquals(List.of(true, false, true), sessionStates);
        assertEquals(List.of(false, true), listenerStates);

        send(Intent.ACTION_SCREEN_OFF);
        tracker.c();
        // After c(), d() is expected to report true even though the last broadcast was SCREEN_OFF,
        // and the later ON/OFF pair must add nothing to either list.
        assertTrue(tracker.d());
        send(Intent.ACTION_SCREEN_ON);
        send(Intent.ACTION_SCREEN_OFF);
        assertEquals(List.of(true, false, true, false), sessionStates);
        assertEquals(List.of(false, true, false), listenerStates);
    }
}
