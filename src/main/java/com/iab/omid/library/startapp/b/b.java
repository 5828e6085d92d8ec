package com.iab.omid.library.startapp.b;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Process-wide singleton that tracks screen on/off and tells each session returned by a.a().b()
 * whether it is active. a(Context) must run before b(), which registers the receiver through that
 * stored context, marks tracking as started and pushes the current state. Screen broadcasts then
 * update e and, while tracking, notify the sessions and the optional listener. c() unregisters the
 * receiver and resets every flag.
 */
public final class b {
    @SuppressLint("StaticFieldLeak")
    private static b a = new b();
    private Context b;
    /**
     * True between b() and c(); screen changes reach sessions and the listener only while it is
     * set.
     */
    boolean d;
    a f;
    private BroadcastReceiver c;
    boolean e; // true while the screen is off

    private b() {
    }

    public static b a() {
        return a;
    }

    public final void a(Context context) {
        this.b = context.getApplicationContext();
    }

    public final void b() {
        c = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean screenOff = Intent.ACTION_SCREEN_OFF.equals(intent.getAction());
                // Ignores broadcasts that do not change the state. SCREEN_ON followed by
                // USER_PRESENT both give screenOff false, so the second one does nothing.
                if (b.this.e != screenOff) {
                    b.this.e = screenOff;
                    if (b.this.d) {
                        b.this.e();
                        a listener = b.this.f;
                        if (listener != null) {
                            listener.a(b.this.d());
                        }
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();

        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);

        this.b.registerReceiver(c, filter);

        d = true;

        // Pushes the current state right away instead of waiting for the next broadcast.
        e();
    }

    public final void c() {
        if (this.b != null && c != null) {
            this.b.unregisterReceiver(c);
            c = null;
        }

        d = false;
        // Resets to the screen-on assumption, so d() reports true after stopping.
        e = false;
        f = null;
    }

    public final void a(a f) {
        this.f = f;
    }

    public final boolean d() {
        return !e;
    }

    final void e() {
        // The screen being off (e true) marks every session inactive; otherwise all sessions are
        // marked active.
        boolean isSessionActive = !e;
        for (com.iab.omid.library.startapp.adsession.b session : com.iab.omid.library.startapp.b.a.a().b()) {
            session.f().a(isSessionActive);
        }
    }

    public interface a {
        void a(boolean screenOn);
    }

}
