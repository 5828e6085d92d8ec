package com.galrifen.universal.whatsappstatus.activity;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Test files for the status saver's screens (statuses and saved stories), and waiting for a screen. */
public class StoryFiles {

    static File savedDir() {
        return new File(Environment.getExternalStorageDirectory(), "MicroApps Video Downloader/WhatsApp story");
    }

    /** A small picture of one colour, dated time. */
    public static File picture(File dir, String name, int color, long time) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(time);
        return file;
    }

    /** A small video file (bytes only), dated time. */
    public static File video(File dir, String name, long time) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[4096]);
        }
        file.setLastModified(time);
        return file;
    }

    /**
     * Runs the main looper until done holds, for up to 10 s (background loads and the stand-in
     * sites post their results to it).
     */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    public static void deleteAll(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

}
