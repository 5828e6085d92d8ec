// Stand-in for PRDownloader (com.mindorks.android:prdownloader): downloads a URL over HTTP into
// dirPath/fileName on a background thread and reports back on the main thread. Downloads are
// paused, resumed (with an HTTP Range request) and cancelled by the id that start() returns,
// which is derived from url, dirPath and fileName, so it stays the same for a request across runs.
package com.downloader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PRDownloader {
    private static final Map<Integer, DownloadRequest> REQUESTS = new ConcurrentHashMap<>();

    private PRDownloader() {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static void pause(int downloadId) {
        DownloadRequest request = REQUESTS.get(downloadId);
        if (request != null) {
            request.pause();
        }
    }

    public static void resume(int downloadId) {
        DownloadRequest request = REQUESTS.get(downloadId);
        if (request != null) {
            request.resume();
        }
    }

    public static void cancel(int downloadId) {
        DownloadRequest request = REQUESTS.get(downloadId);
        if (request != null) {
            request.cancel();
        }
    }

    static int register(DownloadRequest request, String url, String dirPath, String fileName) {
        int id = (url + "\n" + dirPath + "\n" + fileName).hashCode();
        REQUESTS.put(id, request);
        return id;
    }

    static void unregister(int id) {
        REQUESTS.remove(id);
    }
}
