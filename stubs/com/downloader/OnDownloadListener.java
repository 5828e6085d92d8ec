// Stand-in for PRDownloader's OnDownloadListener. Told when a download has finished or failed.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
