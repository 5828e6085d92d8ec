/*
 * Static helpers that read and write booleans, ints, strings and Gson-serialized objects in one
 * private SharedPreferences file named by PREF. Every setter uses commit, which is why the
 * ApplySharedPref lint is suppressed. The caller's thread therefore blocks until the value is
 * written to disk. Objects are stored as JSON strings under a key and are read back by giving the
 * target class. SETTINGS holds the key name for the chosen language position.
 */
package com.galrifen.universal.localization;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;

@SuppressLint("ApplySharedPref")
public class Prefs {
    public static final String PREF = "prefs_media_downloader";

    /**
     * Settings
     */
    public static interface SETTINGS {
        String PREF_LANGUAGE_POSTION = "PREF_LANGUAGE_POSTION";
    }

    /**
     * Get a boolean value of pref key.
     *
     * @param context
     * @param key
     * @param defaultValue
     */
    public static boolean getBooleanPref(Context context, String key,
                                         boolean defaultValue) {
        // Only this getter accepts a null context, and it then returns false rather than
        // defaultValue.
        if (context == null) {
            return false;
        }
        SharedPreferences settings = context.getSharedPreferences(PREF,
                Context.MODE_PRIVATE);
        // The default is returned only when the key is absent; a key stored with another type
        // makes getBoolean throw ClassCastException.
        return settings.getBoolean(key, defaultValue);
    }

    /**
     * Set a boolean value for pref key.
     *
     * @param context
     * @param key
     */
    public static void setBooleanPref(Context context, String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(PREF,
                Context.MODE_PRIVATE);
        Editor edit = prefs.edit();
        edit.putBoolean(key, value);
        // commit writes synchronously before returning, and its boolean success result is ignored
        // here.
        edit.commit();
    }

    /**
     * Get a integer value of pref key.
     *
     * @param context
     * @param key
     * @param defaultValue
     */
    public static int getIntegerPref(Context context, String key, int defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(PREF,
                Context.MODE_PRIVATE);
        return settings.getInt(key, defaultValue);
    }

    /**
     * Set a integer value for pref key.
     *
     * @param context
     * @param key
     */
    public static void setIntegerPref(Context context, String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences(PREF,
                Context.MODE_PRIVATE);
        Editor edit = prefs.edit();
        edit.putInt(key, value);
        // Same synchronous commit as the other setters, so a following getIntegerPref reads the
        // new value.
        edit.commit();
    }

    /**
     * Get a string value of pref key.
     *
     * @param context
     * @param key
     * @param defaultValue
     */
    public static String getStringPref(Context context, String key, String defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(PREF,
                Context.MODE_PRIVATE);
        // Returns defaultValue, which may be null, when the key was never stored.
        return settings.getString(key, defaultValue);
    }

    /**
     * Set a string value for pref key.
     *
     * @param context
     * @param key
     */
    public static void setStringPref(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(PREF,
                Context.MODE_PRIVATE);
        Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.commit();
    }

    public static void storeObject(Context context, Object object,
                                   String key) {
        SharedPreferences appSharedPrefs = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        Editor prefsEditor = appSharedPrefs.edit();
        try {
            Gson gson = new Gson();
            // Gson turns the object's fields into a JSON string. If this throws, the error is
            // printed, nothing is stored and any earlier value under the key stays.
            String json = gson.toJson(object);
            prefsEditor.putString(key, json);
            prefsEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the decoded value typed as Object, so callers must cast it. The result is null when
     * the key is absent or when the stored JSON cannot be parsed into classOfT.
     */
    public static <T> Object loadObject(Context context, String key, Class<T> classOfT) {
        SharedPreferences appSharedPrefs = context.getSharedPreferences(PREF,
                Context.MODE_PRIVATE);
        if (appSharedPrefs.contains(key)) {
            // The contains check comes first, so a missing key returns null without any parsing.
            String json = appSharedPrefs.getString(key, null);
            try {
                Gson gson = new Gson();
                return gson.fromJson(json, classOfT);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else return null;
    }
}
