package com.galrifen.universal.gallery;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The downloader's stored settings, in one private SharedPreferences file: the home grid's filter
 * name, the path of the last shared or rotated image and the delete flags around it, the
 * auto-download and disable-download switches, and whether the image editor was opened from an
 * auto download. getList/saveList keep Gson lists under a key of the same file (the download list
 * lives under "progress_key_pref").
 */
public class AppPreference {

    private static final String PREF_NAME = "app_preference";
    private static final String KEY_FILTER_NAME = "filter_name";
    private static final String KEY_SHARE_PATH = "share_path_name";
    private static final String KEY_DELETE = "delete";
    private static final String KEY_DELETE_AFTER_SHARE = "delete_after_share";
    private static final String KEY_AUTO_DOWNLOAD = "key_auto_download";
    private static final String KEY_DISABLE_DOWNLOAD = "disable_download";
    private static final String KEY_LAUNCH_WITH_AUTO_DOWNLOAD = "launch_with_auto_download";

    private final SharedPreferences preferences;

    public AppPreference(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One of the names HomeFragment.loadMediaList knows; "all" until a filter is picked.
     */
    public String getFilterName() {
        return preferences.getString(KEY_FILTER_NAME, "all");
    }

    public void setFilterName(String filterName) {
        preferences.edit().putString(KEY_FILTER_NAME, filterName).apply();
    }

    public String getSharepathname() {
        return preferences.getString(KEY_SHARE_PATH, "");
    }

    public void setSharepathname(String path) {
        preferences.edit().putString(KEY_SHARE_PATH, path).apply();
    }

    public void setDelete(boolean delete) {
        preferences.edit().putBoolean(KEY_DELETE, delete).apply();
    }

    public void setDeleteaftershare(boolean deleteAfterShare) {
        preferences.edit().putBoolean(KEY_DELETE_AFTER_SHARE, deleteAfterShare).apply();
    }

    public boolean getKeyAutoDownload() {
        return preferences.getBoolean(KEY_AUTO_DOWNLOAD, false);
    }

    public void setKeyAutoDownload(boolean autoDownload) {
        preferences.edit().putBoolean(KEY_AUTO_DOWNLOAD, autoDownload).apply();
    }

    public boolean getdisableDownload() {
        return preferences.getBoolean(KEY_DISABLE_DOWNLOAD, false);
    }

    public void setdisableDownload(boolean disableDownload) {
        preferences.edit().putBoolean(KEY_DISABLE_DOWNLOAD, disableDownload).apply();
    }

    public void setlaunchwith_autodownload(boolean launchWithAutoDownload) {
        preferences.edit().putBoolean(KEY_LAUNCH_WITH_AUTO_DOWNLOAD, launchWithAutoDownload).apply();
    }

    /**
     * Reads the Gson list stored under key; null when nothing was saved there yet.
     */
    public static <T> List<T> getList(Context context, String key, Class<T> type) {
        String json = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }

    public static <T> void saveList(Context context, String key, List<T> list) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(key, new Gson().toJson(list)).apply();
    }
}
