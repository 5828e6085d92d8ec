// Stand-in for the Play in-app update helper: there is no store here, so every check answers
// "no update available", on the main thread after the caller returns, as the store's task would.
package app.inapp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.listener.InAppUpdateListener;

public class InAppUpdateManager {
    public InAppUpdateManager(Activity activity) {
    }

    public void checkForAppUpdate(final InAppUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUpdateNotAvailable();
            }
        });
    }

    /** No update is ever downloading, so there is no finished one to install. */
    public void checkNewAppVersionState() {
    }

    public void unregisterInstallStateUpdListener() {
    }
}
