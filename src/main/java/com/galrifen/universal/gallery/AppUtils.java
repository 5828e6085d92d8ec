package com.galrifen.universal.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import app.adshandler.AHandler;

import com.galrifen.universal.helper.Utility;

/**
 * Shared bits of the downloader's screens: the answers ShowPromptAds gives its callback, the banner
 * view, readable file sizes, the restart after a language change, and the folder of saved profile
 * pictures.
 */
public class AppUtils {

    /**
     * Buttons of ShowPromptAds, passed to AdsPromptCallBack.onAdsPromptClick. whatsappstatus.AppUtils
     * uses the same CLICK_DELETE.
     */
    public static final int CLICK_VIDEO = 1;
    public static final int CLICK_VIDEO_LONG_CLICK = 2;
    public static final int CLICK_CANCEL = 3;
    public static final int CLICK_SAVED = 4;
    public static final int CLICK_DELETE = 5;
    public static final int CLICK_WHATSAPPSTATUS = 6;

    /**
     * Where InstaDpDownloaderPrompt saves profile pictures (as "<time>insta_dp.jpg").
     */
    public static final String AppDirChildDp = Environment.getExternalStorageDirectory() + "/MicroApps Video Downloader";

    /**
     * The ad library's banner, ready to be added to a screen's banner container.
     */
    public static View getBanner(Activity activity) {
        return AHandler.getInstance().getBannerHeader(activity);
    }

    public static String getFileSize(long size) {
        return Utility.getFileSize(size);
    }

    /**
     * Starts the app again at its launcher screen on a fresh task and closes this one, so every
     * screen is rebuilt with the newly chosen language.
     */
    public static void restartPackage(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
