package com.galrifen.universal.whatsappstatus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.galrifen.universal.whatsappstatus.activity.BaseActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Shared bits of the status saver: WhatsApp's statuses folder, the network check and the click
 * event log.
 */
public class AppUtils {

    /**
     * WhatsApp's hidden statuses folder on external storage, as a path ending in "/".
     */
    public static final String WHATSAPP_STATUS_DIR = Environment.getExternalStorageDirectory() + "/WhatsApp/Media/.Statuses/";

    /**
     * The same answer of ShowPromptAds as gallery.AppUtils.CLICK_DELETE.
     */
    public static final int CLICK_DELETE = com.galrifen.universal.gallery.AppUtils.CLICK_DELETE;

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void onClickButtonFirebaseAnalytics(FirebaseAnalytics firebaseAnalytics, String itemId, int id, String name) {
        BaseActivity.onClickButtonFirebaseAnalytics(firebaseAnalytics, itemId, id, name);
    }
}
