package com.galrifen.universal.whatsappstatus.mediatracker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Helpers of the media tracker (the observer in MyFirst that notices new WhatsApp media).
 */
public class TrackerConstant {

    /**
     * Decodes pictures small enough for a notification's big picture.
     */
    public static class ImageUtils {

        private static final int MAX_SIDE = 512;
        private static ImageUtils instance;

        public static synchronized ImageUtils getInstant() {
            if (instance == null) {
                instance = new ImageUtils();
            }
            return instance;
        }

        /**
         * Decodes the file at path, halving its size until neither side is larger than MAX_SIDE
         * (a 2000x1500 picture comes back as 500x375). Null when the file is no picture.
         */
        public Bitmap getCompressedBitmap(String path) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sampleSize = 1;
            while (options.outWidth / sampleSize > MAX_SIDE || options.outHeight / sampleSize > MAX_SIDE) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            return BitmapFactory.decodeFile(path, options);
        }
    }
}
