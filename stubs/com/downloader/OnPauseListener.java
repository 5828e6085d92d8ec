// Stand-in for PRDownloader's OnPauseListener. Told when a download is paused.
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
