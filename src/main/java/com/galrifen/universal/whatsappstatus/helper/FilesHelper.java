package com.galrifen.universal.whatsappstatus.helper;

import android.os.AsyncTask;

import com.galrifen.universal.whatsappstatus.AppUtils;
import com.galrifen.universal.whatsappstatus.listener.HelperListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Lists the files in WhatsApp's statuses folder off the main thread, newest first, and hands them
 * to the listener on the main thread. The listener picks the .jpg or .mp4 files it shows.
 */
public class FilesHelper {

    private final HelperListener listener;

    public FilesHelper(HelperListener listener) {
        this.listener = listener;
    }

    public void loadHelper() {
        new LoadTask(AppUtils.WHATSAPP_STATUS_DIR, listener).execute();
    }

    /**
     * Loads the files of one folder; GalleryFileHelper uses it for the saved stories.
     */
    static class LoadTask extends AsyncTask<Void, Void, ArrayList<File>> {
        private final String folder;
        private final HelperListener listener;

        LoadTask(String folder, HelperListener listener) {
            this.folder = folder;
            this.listener = listener;
        }

        @Override
        protected ArrayList<File> doInBackground(Void... voids) {
            ArrayList<File> files = new ArrayList<>();
            File[] listFiles = new File(folder).listFiles();
            if (listFiles != null) {
                for (File file : listFiles) {
                    if (file.isFile()) {
                        files.add(file);
                    }
                }
            }
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    return Long.compare(f2.lastModified(), f1.lastModified());
                }
            });
            return files;
        }

        @Override
        protected void onPostExecute(ArrayList<File> files) {
            listener.onHelperFinished(files);
        }
    }
}
