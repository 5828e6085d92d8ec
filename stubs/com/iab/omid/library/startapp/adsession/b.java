// Stand-in for the measurement SDK's ad session: its f() takes the screen state.
package com.iab.omid.library.startapp.adsession;

public class b {
    public interface StateReceiver {
        void a(boolean active);
    }

    private final StateReceiver receiver;

    public b(StateReceiver receiver) {
        this.receiver = receiver;
    }

    public StateReceiver f() {
        return receiver;
    }
}
