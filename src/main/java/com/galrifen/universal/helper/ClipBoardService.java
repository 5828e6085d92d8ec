package com.galrifen.universal.helper;

import android.app.NotificationManager;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.galrifen.universal.DownloadingListener;
import com.galrifen.universal.app_notification.AppNotification;
import com.galrifen.universal.gallery.AppPreference;
import com.galrifen.universal.services.ChatHeadService;
import com.galrifen.universal.transparent.TransparentActivityShowPrompt;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Downloads the media behind a link: the start intent's "paste_media_url" (with
 * "go_button_click", and for Pinterest the already extracted "PINTEREST_URL" and
 * "PINTEREST_VIDEO_IMAGE"), or, while the service runs and auto download is on, a supported link
 * copied to the clipboard. The page is read off the main thread with the site screens' selectors;
 * each file goes through PRDownloader into "MicroApps Video Downloader", named with the site suffix
 * the gallery filters look for, and is kept in the "progress_key_pref" list.
 */
public class ClipBoardService extends Service {
    private static final String PROGRESS_KEY = "progress_key_pref";
    /** Id AppNotification posts the progress notification under. */
    private static final int PROGRESS_NOTIFICATION_ID = 101;
    private static DownloadingListener downloadingListener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ClipboardManager clipboardManager;
    private final ClipboardManager.OnPrimaryClipChangedListener clipListener = () -> {
        ClipData clip = clipboardManager.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
            handleLink(clip.getItemAt(0).getText().toString().trim(), false, null, null);
        }
    };

    public static void setDownloadingListener(DownloadingListener listener) {
        downloadingListener = listener;
    }

    /** Drops the entry from the saved download list. */
    public static void removeDownloadingItem(Context context, DownloadingMediaInfo info) {
        List<DownloadingMediaInfo> list = AppPreference.getList(context, PROGRESS_KEY, DownloadingMediaInfo.class);
        if (list != null && list.remove(info)) {
            AppPreference.saveList(context, PROGRESS_KEY, list);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboardManager.addPrimaryClipChangedListener(clipListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringExtra("paste_media_url") != null) {
            handleLink(intent.getStringExtra("paste_media_url"), intent.getBooleanExtra("go_button_click", false),
                    intent.getStringExtra("PINTEREST_URL"), intent.getStringExtra("PINTEREST_VIDEO_IMAGE"));
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        clipboardManager.removePrimaryClipChangedListener(clipListener);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * File name ending for the gallery filters, or null for a link of no supported site. YouTube
     * files end in a bare ".mp4", as YoutubeDownloader names them.
     */
    private static String siteSuffix(String link) {
        if (link.contains("instagram.com")) return "insta";
        if (link.contains("facebook.com")) return "fb";
        if (link.contains("pin.it") || link.contains("pinterest.")) return "pin";
        if (link.contains("tumblr.com")) return "tum";
        if (link.contains("like.video")) return "like";
        if (link.contains("youtu.be") || link.contains("youtube.com")) return "";
        return null;
    }

    /**
     * A clipboard link (goButtonClick false) is taken only from a supported site and with auto
     * download on; a link the user sent is always taken.
     */
    private void handleLink(String link, boolean goButtonClick, String pinterestUrl, String pinterestType) {
        String suffix = siteSuffix(link);
        if (!goButtonClick && (suffix == null || !new AppPreference(this).getKeyAutoDownload())) {
            return;
        }
        String site = suffix == null ? "" : suffix;
        // A copied Instagram link goes to the floating download window when drawing over other
        // apps is allowed (the settings' overlay switch); any other copied link shows the chat head.
        if (!goButtonClick && site.equals("insta") && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this))) {
            startService(new Intent(this, DownloadingWindow.class).putExtra("urlstring", link));
            return;
        } else if (!goButtonClick) {
            startService(new Intent(this, ChatHeadService.class));
        }
        Context context = getApplicationContext();
        new Thread(() -> {
            Set<String> videos = new LinkedHashSet<>();
            Set<String> images = new LinkedHashSet<>();
            if (pinterestUrl != null) {
                ("video".equalsIgnoreCase(pinterestType) ? videos : images).add(pinterestUrl);
            } else {
                findMedia(link, videos, images);
            }
            handler.post(() -> startDownloads(context, site, videos, images, goButtonClick));
        }).start();
    }

    /**
     * Reads the page the way the site screens do: og:video / og:video:url meta tags (Instagram,
     * Facebook, YouTube), source elements (Tumblr) and #videoPlayer's src (Like) give videos;
     * og:image meta tags (Pinterest, Instagram photos, Tumblr) give images.
     */
    private static void findMedia(String link, Set<String> videos, Set<String> images) {
        try {
            Document document = Jsoup.connect(link).get();
            for (Element meta : document.getElementsByTag("meta")) {
                String property = meta.attr("property");
                if (property.equalsIgnoreCase("og:video") || property.equalsIgnoreCase("og:video:url")) {
                    videos.add(meta.absUrl("content"));
                } else if (property.equalsIgnoreCase("og:image")) {
                    images.add(meta.absUrl("content"));
                }
            }
            for (Element source : document.select("source[src], #videoPlayer[src]")) {
                videos.add(source.absUrl("src"));
            }
        } catch (Exception e) {
            Log.e("ClipBoardService", "findMedia " + link + " " + e);
        }
        videos.remove("");
        images.remove("");
    }

    /** On the main thread: the page's videos, or its images when it has none, are downloaded. */
    private static void startDownloads(Context context, String site, Set<String> videos, Set<String> images, boolean goButtonClick) {
        if (downloadingListener != null) {
            downloadingListener.dismissProgressDialog();
        }
        Set<String> media = videos.isEmpty() ? images : videos;
        if (media.isEmpty()) {
            Toast.makeText(context, "Error please try again", Toast.LENGTH_LONG).show();
            EventBus.getDefault().postSticky(new SimpleEvent(123123L));
            return;
        }
        String ending = site + (videos.isEmpty() ? ".jpg" : ".mp4");
        int[] left = {media.size()};
        List<DownloadingMediaInfo> done = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (String url : media) {
            // One millisecond apart, so files of one page get distinct names and dates.
            download(context, url, now++, ending, left, done, goButtonClick);
        }
    }

    private static void download(Context context, String url, long date, String ending, int[] left, List<DownloadingMediaInfo> done, boolean goButtonClick) {
        String dir = Environment.getExternalStorageDirectory() + "/MicroApps Video Downloader";
        String fileName = date + ending;
        DownloadingMediaInfo info = new DownloadingMediaInfo();
        info.setUrl(url);
        info.setDate(date);
        info.setDownloadFilePath(dir + "/" + fileName);
        int id = PRDownloader.download(url, dir, fileName)
                .build()
                .setOnCancelListener(() -> downloadEnded(context, left, done, goButtonClick))
                .setOnProgressListener(progress -> {
                    info.setCurrentbitService(progress.currentBytes);
                    info.setTotalbitService(progress.totalBytes);
                    info.setProgress(progress.totalBytes > 0 ? (int) (progress.currentBytes * 100 / progress.totalBytes) : 0);
                    new AppNotification().updateProgressNotification(context, info.getProgress());
                    if (downloadingListener != null) {
                        downloadingListener.onProgress(info);
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        info.setCompleted(true);
                        info.setProgress(100);
                        info.setTotalbitAfterDownload(new File(info.getDownloadFilePath()).length());
                        saveItem(context, info);
                        done.add(info);
                        downloadEnded(context, left, done, goButtonClick);
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        Log.e("ClipBoardService", "download " + url + " " + error);
                        Toast.makeText(context, "Error please try again", Toast.LENGTH_LONG).show();
                        removeDownloadingItem(context, info);
                        downloadEnded(context, left, done, goButtonClick);
                    }
                });
        info.setDownloadingId(id);
        saveItem(context, info);
    }

    /** Saves the entry in place, or as the newest one. */
    private static void saveItem(Context context, DownloadingMediaInfo info) {
        List<DownloadingMediaInfo> list = AppPreference.getList(context, PROGRESS_KEY, DownloadingMediaInfo.class);
        if (list == null) {
            list = new ArrayList<>();
        }
        int index = list.indexOf(info);
        if (index != -1) {
            list.set(index, info);
        } else {
            list.add(0, info);
        }
        AppPreference.saveList(context, PROGRESS_KEY, list);
    }

    /**
     * Tells the list and HomeFragment (sticky 123123) that a download ended (done, failed or
     * cancelled from the list); once the page's last file has ended, clears the progress
     * notification and shows the prompt (Play / View for one file, View All for several). A link
     * the user sent opens the file straight from the prompt, a clipboard one through the splash
     * screen.
     */
    private static void downloadEnded(Context context, int[] left, List<DownloadingMediaInfo> done, boolean goButtonClick) {
        if (downloadingListener != null) {
            downloadingListener.onComplete(AppPreference.getList(context, PROGRESS_KEY, DownloadingMediaInfo.class));
        }
        EventBus.getDefault().postSticky(new SimpleEvent(123123L));
        if (--left[0] > 0) {
            return;
        }
        ((NotificationManager) context.getSystemService(NOTIFICATION_SERVICE)).cancel(PROGRESS_NOTIFICATION_ID);
        if (done.isEmpty()) {
            return;
        }
        DownloadingMediaInfo info = done.get(0);
        String path = info.getDownloadFilePath();
        String date = String.valueOf(info.getDate());
        Intent intent = new Intent(context, TransparentActivityShowPrompt.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("download complete prompt ", goButtonClick);
        if (done.size() > 1) {
            intent.putExtra("Files successfully downloaded", "Files successfully downloaded").putExtra("View All", "View All")
                    .putExtra("downloaded size", done.size());
        } else if (path.endsWith(".mp4")) {
            intent.putExtra("Click on play to see downloaded file", "Click on play to see downloaded file").putExtra("Play", "Play")
                    .putExtra("mp4path", path).putExtra("mp4path_date", date);
        } else {
            intent.putExtra("Click on view to see downloaded file", "Click on view to see downloaded file").putExtra("View", "View")
                    .putExtra("jpgpath", path).putExtra("jpgpath_date", date);
        }
        context.startActivity(intent);
    }
}
