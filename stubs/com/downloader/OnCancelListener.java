// Stand-in for PRDownloader's OnCancelListener. Told when a download is cancelled.
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
