// Stand-in for the in-app update library's listener: told whether a newer app version is available.
package app.listener;

public interface InAppUpdateListener {
    void onUpdateNotAvailable();

    void onUpdateAvailable();
}
