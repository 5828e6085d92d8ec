package com.galrifen.universal.whatsappstatus.helper;

import android.os.Environment;

import com.galrifen.universal.whatsappstatus.listener.HelperListener;

/**
 * Like FilesHelper, but lists the saved stories: the "WhatsApp story" folder inside the app's
 * download folder, where the story screens save statuses.
 */
public class GalleryFileHelper {

    private final HelperListener listener;

    public GalleryFileHelper(HelperListener listener) {
        this.listener = listener;
    }

    public void loadHelper() {
        new FilesHelper.LoadTask(Environment.getExternalStorageDirectory() + "/MicroApps Video Downloader/WhatsApp story", listener).execute();
    }
}
