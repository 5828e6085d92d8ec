/*
 * Wraps one private SharedPreferences file in typed getter and setter pairs, each bound to one key
 * constant below. Every setter writes through apply, so a read in the same process sees the new
 * value at once while the disk write happens in the background. Every getter falls back to a fixed
 * default when its key was never written, so a fresh install reads the notifier as on, the first
 * radio in each group, and empty or zero values elsewhere. The notification timing and the two
 * gallery count flags have only setters here, so this class writes them but never reads them.
 */
package com.galrifen.universal.whatsappstatus.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The status saver's stored settings, in one private SharedPreferences file: the new-status
 * notifier switch with its check interval (radio position, which picks MyFirst..MyFourth) and
 * alert choice, the story duration, the last notified media path, the status counts seen at the
 * previous loads, the profile page's mode and the "something was saved" flags that light the
 * saved icon.
 */
public class MediaPreferences {

    /**
     * The file name and key strings are what is stored on the device; renaming one makes older
     * stored values unreachable, and its getter then returns the default.
     */
    private static final String PREF_NAME = "media_preferences";
    private static final String KEY_SETTING_IMAGE = "setting_image";
    private static final String KEY_RADIO_SELECTED = "radio_selected";
    private static final String KEY_SERVICE_TIME = "service_time";
    private static final String KEY_RADIO_ALERT_POST = "radio_alert_post";
    private static final String KEY_NOTIFICATION_TIMING = "notification_timing";
    private static final String KEY_SELECTED_RADIO_POSITION = "selected_radio_position";
    private static final String KEY_MEDIA_PATH = "media_path";
    private static final String KEY_DUMMY_DOWNLOAD = "dummy_download";
    private static final String KEY_DOWNLOADED = "downloaded_boolean";
    private static final String KEY_INSTA_DP_DOWNLOADER = "insta_dp_downloader";
    private static final String KEY_APP_NEW_MEDIA_COUNT = "app_new_media_count";
    private static final String KEY_STATUS_COUNT_CURRENT = "status_count_current";
    private static final String KEY_STATUS_COUNT_PREVIOUS = "status_count_previous";
    private static final String KEY_NEW_STORY_IMAGE = "new_story_image";
    private static final String KEY_NEW_STORY_VIDEO = "new_story_video";
    private static final String KEY_GALLERY_IMAGE_COUNT_BOOL = "gallery_image_count_bool";
    private static final String KEY_GALLERY_VIDEO_COUNT_BOOL = "gallery_video_count_bool";

    private final SharedPreferences preferences;

    public MediaPreferences(Context context) {
        // Each instance only holds the file handle; instances opened on the same file name in one
        // process share the values written through any of them.
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The new-status notifier switch; on until the user turns it off.
     */
    public boolean getSettingImage() {
        return preferences.getBoolean(KEY_SETTING_IMAGE, true);
    }

    public void setSettingImage(boolean value) {
        // Returns before the write reaches disk; getSettingImage sees the new value right away.
        preferences.edit().putBoolean(KEY_SETTING_IMAGE, value).apply();
    }

    /**
     * Story duration radio: 0, 1 or 2 for 3, 5 or 10 seconds (getServiceTime).
     */
    public int getRadioSelected() {
        return preferences.getInt(KEY_RADIO_SELECTED, 0);
    }

    public void setRadioSelected(int value) {
        preferences.edit().putInt(KEY_RADIO_SELECTED, value).apply();
    }

    /**
     * How long each story is shown, in milliseconds.
     */
    public long getServiceTime() {
        // The two defaults agree: radio 0 and 3000 ms are both the 3-second choice, so an
        // untouched settings screen matches the stories it plays.
        return preferences.getLong(KEY_SERVICE_TIME, 3000);
    }

    public void setServiceTime(long value) {
        preferences.edit().putLong(KEY_SERVICE_TIME, value).apply();
    }

    /**
     * Notification interval radio: 0 to 3 for 3, 6, 12 or 24 hours.
     */
    public int getRadioAleartpost() {
        // Default 0 is the 3-hour interval, the same position 0 that getSelectedRadionPosition
        // defaults to.
        return preferences.getInt(KEY_RADIO_ALERT_POST, 0);
    }

    public void setRadioAleartpost(int value) {
        preferences.edit().putInt(KEY_RADIO_ALERT_POST, value).apply();
    }

    public void setNotificationtiming(long value) {
        preferences.edit().putLong(KEY_NOTIFICATION_TIMING, value).apply();
    }

    /**
     * Which of MyFirst..MyFourth (0 to 3) runs the notifier.
     */
    public int getSelectedRadionPosition() {
        return preferences.getInt(KEY_SELECTED_RADIO_POSITION, 0);
    }

    public void setSelectedRadioPosition(int value) {
        preferences.edit().putInt(KEY_SELECTED_RADIO_POSITION, value).apply();
    }

    public String getMediaPath() {
        // Empty when nothing has been recorded yet, so any real path compares as different.
        return preferences.getString(KEY_MEDIA_PATH, "");
    }

    public void setMediaPath(String value) {
        preferences.edit().putString(KEY_MEDIA_PATH, value).apply();
    }

    public boolean getDummyDownload() {
        // Both download flags read false until a save sets them.
        return preferences.getBoolean(KEY_DUMMY_DOWNLOAD, false);
    }

    public void setDummyDownload(boolean value) {
        preferences.edit().putBoolean(KEY_DUMMY_DOWNLOAD, value).apply();
    }

    public boolean getdownloadedboolean() {
        return preferences.getBoolean(KEY_DOWNLOADED, false);
    }

    public void setdownloadedboolean(boolean value) {
        preferences.edit().putBoolean(KEY_DOWNLOADED, value).apply();
    }

    /**
     * The profile page's mode: true for the Insta DP lookup, false for a pasted media link.
     */
    public boolean getInstaDpDownloader() {
        // Defaults to true, so the Insta DP lookup is the mode shown first.
        return preferences.getBoolean(KEY_INSTA_DP_DOWNLOADER, true);
    }

    public void setInstaDpDownloader(boolean value) {
        preferences.edit().putBoolean(KEY_INSTA_DP_DOWNLOADER, value).apply();
    }

    public int getAppNewMediaCount() {
        return preferences.getInt(KEY_APP_NEW_MEDIA_COUNT, 0);
    }

    public void setAppNewMediaCount(int value) {
        preferences.edit().putInt(KEY_APP_NEW_MEDIA_COUNT, value).apply();
    }

    /**
     * Both status counts read 0 until a load stores them. Nothing here keeps current and previous
     * in step, so callers set each one.
     */
    public int getStatusCountCurrent() {
        return preferences.getInt(KEY_STATUS_COUNT_CURRENT, 0);
    }

    public void setStatusCountCurrent(int value) {
        preferences.edit().putInt(KEY_STATUS_COUNT_CURRENT, value).apply();
    }

    public int getStatusCountPrivious() {
        return preferences.getInt(KEY_STATUS_COUNT_PREVIOUS, 0);
    }

    public void setStatusCountPrivious(int value) {
        preferences.edit().putInt(KEY_STATUS_COUNT_PREVIOUS, value).apply();
    }

    /**
     * The new-story counts read 0 when never stored.
     */
    public int getnewstoryimage() {
        return preferences.getInt(KEY_NEW_STORY_IMAGE, 0);
    }

    public void setnewstoryimage(int value) {
        preferences.edit().putInt(KEY_NEW_STORY_IMAGE, value).apply();
    }

    public int getnewstoryvideo() {
        return preferences.getInt(KEY_NEW_STORY_VIDEO, 0);
    }

    public void setnewstoryvideo(int value) {
        preferences.edit().putInt(KEY_NEW_STORY_VIDEO, value).apply();
    }

    public void setgalleryimagecountbool(boolean value) {
        preferences.edit().putBoolean(KEY_GALLERY_IMAGE_COUNT_BOOL, value).apply();
    }

    public void setgalleryvideocountbool(boolean value) {
        preferences.edit().putBoolean(KEY_GALLERY_VIDEO_COUNT_BOOL, value).apply();
    }
}
