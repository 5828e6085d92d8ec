package com.galrifen.universal.whatsappstatus.listener;

import java.io.File;
import java.util.ArrayList;

/**
 * Receives the files FilesHelper or GalleryFileHelper found, on the main thread.
 */
public interface HelperListener {
    void onHelperFinished(ArrayList<File> files);
}
