// Stand-in for PRDownloader's DownloadRequest: one download, its listeners and its worker thread.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest {
    private enum State { NEW, RUNNING, PAUSED, CANCELLED, DONE }

    private final String url;
    private final String dirPath;
    private final String fileName;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;
    private State state = State.NEW;
    /** Bumped on every start or resume, so a worker left over from before a pause stops writing. */
    private int run;
    private int id;
    private HttpURLConnection connection;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Starts the download and returns its id for pause, resume and cancel. */
    public int start(OnDownloadListener listener) {
        onDownloadListener = listener;
        id = PRDownloader.register(this, url, dirPath, fileName);
        go(false);
        return id;
    }

    synchronized void pause() {
        if (state == State.RUNNING) {
            state = State.PAUSED;
            disconnect();
            post(new Runnable() {
                @Override
                public void run() {
                    if (onPauseListener != null) {
                        onPauseListener.onPause();
                    }
                }
            });
        }
    }

    synchronized void resume() {
        if (state == State.PAUSED) {
            go(true);
        }
    }

    synchronized void cancel() {
        if (state == State.RUNNING || state == State.PAUSED) {
            state = State.CANCELLED;
            disconnect();
            PRDownloader.unregister(id);
            new File(dirPath, fileName).delete();
            post(new Runnable() {
                @Override
                public void run() {
                    if (onCancelListener != null) {
                        onCancelListener.onCancel();
                    }
                }
            });
        }
    }

    private synchronized void go(final boolean resuming) {
        state = State.RUNNING;
        final int myRun = ++run;
        post(new Runnable() {
            @Override
            public void run() {
                if (onStartOrResumeListener != null) {
                    onStartOrResumeListener.onStartOrResume();
                }
            }
        });
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                download(myRun, resuming);
            }
        }, "PRDownloader-" + id);
        worker.setDaemon(true);
        worker.start();
    }

    private synchronized boolean current(int myRun) {
        return state == State.RUNNING && run == myRun;
    }

    private synchronized void disconnect() {
        final HttpURLConnection conn = connection;
        connection = null;
        if (conn != null) {
            // On its own thread: closing waits for a read in progress on the worker to return, and
            // pause/cancel are called from the main thread.
            Thread closer = new Thread(new Runnable() {
                @Override
                public void run() {
                    conn.disconnect();
                }
            }, "PRDownloader-close-" + id);
            closer.setDaemon(true);
            closer.start();
        }
    }

    private void download(int myRun, boolean resuming) {
        File dir = new File(dirPath);
        dir.mkdirs();
        File file = new File(dir, fileName);
        try {
            // No connect or read timeout is set on this connection, while PRDownloader applies the
            // connect and read timeouts from its configuration.
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            long done;
            synchronized (this) {
                if (!current(myRun)) {
                    return;
                }
                connection = conn;
                done = resuming ? file.length() : 0;
            }
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            if (code >= 400) {
                fail(myRun, "HTTP " + code + " for " + url);
                return;
            }
            boolean append = done > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                done = 0;
            }
            long length = conn.getContentLengthLong();
            long total = length < 0 ? -1 : done + length;
            // Bytes are written straight into dirPath/fileName, so a half-written file sits under
            // its final name until the download ends; PRDownloader writes to a temporary file
            // beside it and renames that file on completion.
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    synchronized (this) {
                        if (!current(myRun)) {
                            return;
                        }
                        out.write(buffer, 0, n);
                    }
                    done += n;
                    final Progress progress = new Progress(done, total);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (onProgressListener != null) {
                                onProgressListener.onProgress(progress);
                            }
                        }
                    });
                }
            }
            synchronized (this) {
                if (!current(myRun)) {
                    return;
                }
                state = State.DONE;
                connection = null;
                PRDownloader.unregister(id);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    onDownloadListener.onDownloadComplete();
                }
            });
        } catch (IOException e) {
            fail(myRun, e.toString());
        } finally {
            synchronized (this) {
                if (state == State.CANCELLED) {
                    file.delete();
                }
            }
        }
    }

    private void fail(int myRun, String message) {
        synchronized (this) {
            // A pause or cancel closes the connection; the failure that causes is not reported.
            if (!current(myRun)) {
                return;
            }
            state = State.DONE;
            connection = null;
            PRDownloader.unregister(id);
        }
        final Error error = new Error(message);
        post(new Runnable() {
            @Override
            public void run() {
                onDownloadListener.onError(error);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
