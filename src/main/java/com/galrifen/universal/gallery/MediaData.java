package com.galrifen.universal.gallery;

import java.io.Serializable;

/**
 * One downloaded or status file as the gallery lists show it: its path, its last-modified time as
 * decimal epoch milliseconds (see EffectManager), and the checked state of selection mode. The
 * adapters read the checked state both as the field isChcked and through getChecked/setChecked;
 * both names are the same flag. Items are put into intents, so the class is Serializable.
 */
public class MediaData implements Serializable {

    private String path;
    private String date;
    public boolean isChcked;
    /**
     * MainActivityLauncher arms this with 199371 while the home grid is in selection mode, so the
     * next key press leaves that mode instead of acting on the pager.
     */
    private int key_long_click;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean getChecked() {
        return isChcked;
    }

    public void setChecked(boolean checked) {
        isChcked = checked;
    }

    public void setChcked(boolean checked) {
        isChcked = checked;
    }

    public int getKey_long_click() {
        return key_long_click;
    }

    public void setKey_long_click(int key_long_click) {
        this.key_long_click = key_long_click;
    }
}
