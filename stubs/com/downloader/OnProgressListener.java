// Stand-in for PRDownloader's OnProgressListener. Told, on the main thread, of the bytes written so far.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
