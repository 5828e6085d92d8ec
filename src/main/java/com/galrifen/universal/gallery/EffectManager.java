/*
 * Builds lists of MediaData entries, each holding a file path and a date as decimal text, for a
 * gallery to show. Most methods scan one directory with File.listFiles and keep the files whose
 * names end with given suffixes. Each kept file is stamped with its last-modified milliseconds,
 * the list is sorted ascending by that text, and then it is reversed so the newest comes first.
 * getAllGalleryImages produces the same output shape from the MediaStore instead, querying one
 * bucket with the projectionImage columns and letting the query order the rows. Besides the two
 * static projection arrays, no state is kept between calls, so the methods can be called in any
 * order.
 */
package com.galrifen.universal.gallery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Holds only static helpers, and each call builds and returns a new ArrayList, so callers own the
 * list they get.
 */
public class EffectManager {

    /**
     * Columns read by getAllGalleryImages. Only DATA and DATE_TAKEN are copied into MediaData; the
     * other columns are fetched with each row but not read. The array is public and mutable, so a
     * change here alters that query's projection.
     */
    @SuppressLint("Range")
    public static String[] projectionImage = new String[]{
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
    };

    /**
     * Lists the same seven columns as projectionImage, in the same order.
     */
    @SuppressLint("Range")
    public static String[] projectionImage2 = new String[]{
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
    };


    /**
     * Accepts videos, JPEGs and GIFs from the folder at oldPath. The suffix tests are
     * case-sensitive: 'a.jpg' and 'b.JPEG' pass, while 'c.JPG' and 'd.jpeg' are skipped. The
     * method returns an empty list when oldPath is not a readable directory, since listFiles then
     * gives null.
     */
    public static List<MediaData> getStatusFromFolder(Context context, String oldPath) {
        ArrayList<MediaData> dirName = new ArrayList<>();
        File[] listFile;
        // Only direct children are listed; subfolders are not entered. There is no file-type
        // check, so a folder named like 'x.mp4' passes the suffix test too.
        listFile = new File(oldPath).listFiles();
        if (listFile != null) {
            for (File file : listFile) {
                if (file.getName().endsWith(".mp4") || file.getName().endsWith(".jpg") || file.getName().endsWith(".JPEG") || file.getName().endsWith(".gif")) {
                    MediaData folderImages = new MediaData();
                    folderImages.setPath(file.getAbsolutePath());
                    // The date is the last-modified time in milliseconds since the epoch, stored
                    // as text, so 1700000000000 becomes "1700000000000". lastModified gives 0 when
                    // the time cannot be read, and "0" then sorts as the oldest entry.
                    folderImages.setDate(Long.toString(file.lastModified()));
                    if (!dirName.contains(file)) {
                        dirName.add(folderImages);
                    }
                }
            }
        }
        // Compares the date strings as text. This matches numeric order only while both strings
        // have the same digit count: "1699999999999" sorts before "1700000000000" because both
        // have 13 digits.
        Collections.sort(dirName, new Comparator<MediaData>() {
            @Override
            public int compare(MediaData o1, MediaData o2) {
                return o1.getDate().compareTo(o2.getDate());
            }
        });
        // Reversing the ascending sort puts the newest file first. Files with equal stamps also
        // come out in the opposite order to the one listFiles gave.
        Collections.reverse(dirName);
        return dirName;
    }

    /**
     * Uses the same filter, date and ordering as getStatusFromFolder, so it returns images and
     * GIFs as well as videos.
     */
    public static List<MediaData> getVideoFromFolder(Context context, String oldPath) {

        ArrayList<MediaData> dirName = new ArrayList<>();
        File[] listFile;
        listFile = new File(oldPath).listFiles();
        if (listFile != null) {
            for (File file : listFile) {
                if (file.getName().endsWith(".mp4") || file.getName().endsWith(".jpg") || file.getName().endsWith(".JPEG") || file.getName().endsWith(".gif")) {
                    MediaData folderImages = new MediaData();
                    folderImages.setPath(file.getAbsolutePath());
                    folderImages.setDate(Long.toString(file.lastModified()));
                    if (!dirName.contains(file)) {
                        dirName.add(folderImages);
                    }
                }
            }
        }
        Collections.sort(dirName, new Comparator<MediaData>() {
            @Override
            public int compare(MediaData o1, MediaData o2) {
                return o1.getDate().compareTo(o2.getDate());
            }
        });
        Collections.reverse(dirName);
        return dirName;
    }

    /**
     * Keeps only names ending in lowercase '.mp4', so 'clip.MP4' is left out, and returns them
     * newest first.
     */
    public static List<MediaData> getonlyVideoFromFolder(Context context, String oldPath) {
        ArrayList<MediaData> dirName = new ArrayList<>();
        File[] listFile;
        listFile = new File(oldPath).listFiles();
        if (listFile != null) {
            for (File file : listFile) {
                if (file.getName().endsWith(".mp4")) {
                    MediaData folderImages = new MediaData();
                    folderImages.setPath(file.getAbsolutePath());
                    folderImages.setDate(Long.toString(file.lastModified()));
                    if (!dirName.contains(file)) {
                        dirName.add(folderImages);
                    }
                }
            }
        }
        Collections.sort(dirName, new Comparator<MediaData>() {
            @Override
            public int compare(MediaData o1, MediaData o2) {
                return o1.getDate().compareTo(o2.getDate());
            }
        });
        Collections.reverse(dirName);
        return dirName;
    }

    /**
     * Keeps only names ending in lowercase '.jpg'; '.jpeg', '.gif' and video files are left out.
     */
    public static List<MediaData> getonlyImageFromFolder(Context context, String oldPath) {
        ArrayList<MediaData> dirName = new ArrayList<>();
        File[] listFile;
        listFile = new File(oldPath).listFiles();
        if (listFile != null) {
            for (File file : listFile) {

                if (file.getName().endsWith(".jpg")) {
                    MediaData folderImages = new MediaData();
                    folderImages.setPath(file.getAbsolutePath());
                    folderImages.setDate(Long.toString(file.lastModified()));
                    if (!dirName.contains(file)) {
                        dirName.add(folderImages);
                    }
                }
            }
        }
        Collections.sort(dirName, new Comparator<MediaData>() {
            @Override
            public int compare(MediaData o1, MediaData o2) {
                return o1.getDate().compareTo(o2.getDate());
            }
        });
        Collections.reverse(dirName);
        return dirName;
    }

    /**
     * Picks files whose names end in 'insta_dp.jpg', such as '123_insta_dp.jpg', and returns them
     * newest first by last-modified time.
     */
    public static List<MediaData> getonlyInstaDpDownloader(Context context, String oldPath) {
        ArrayList<MediaData> dirName = new ArrayList<>();
        File[] listFile;
        listFile = new File(oldPath).listFiles();
        if (listFile != null) {
            for (File file : listFile) {
                if (file.getName().endsWith("insta_dp.jpg")) {
                    MediaData folderImages = new MediaData();
                    folderImages.setPath(file.getAbsolutePath());
                    folderImages.setDate(Long.toString(file.lastModified()));
                    if (!dirName.contains(file)) {
                        dirName.add(folderImages);
                    }
                }
            }
        }
        Collections.sort(dirName, new Comparator<MediaData>() {
            @Override
            public int compare(MediaData o1, MediaData o2) {
                return o1.getDate().compareTo(o2.getDate());
            }
        });
        Collections.reverse(dirName);
        return dirName;
    }

    /**
     * Matches names ending in 'insta.mp4' or 'insta.jpg'. 'abc_insta_dp.jpg' does not match,
     * because its tail is '_dp.jpg', so files picked by getonlyInstaDpDownloader stay out of this
     * list.
     */
    public static List<MediaData> getonlyInstagramFromFolder(Context context, String oldPath) {
        ArrayList<MediaData> dirName = new ArrayList<>();
        File[] listFile;
        listFile = new File(oldPath).listFiles();
        if (listFile != null) {
            for (File file : listFile) {
                if (file.getName().endsWith("insta.mp4") || file.getName().endsWith("insta.jpg")) {
                    MediaData folderImages = new MediaData();
                    folderImages.setPath(file.getAbsolutePath());
                    folderImages.setDate(Long.toString(file.lastModified()));
                    if (!dirName.contains(file)) {
                        dirName.add(folderImages);
                    }
                }
            }
        }
        Collections.sort(dirName, new Comparator<MediaData>() {
            @Override
            public int compare(MediaData o1, MediaData o2) {
                return o1.getDate().compareTo(o2.getDate());
            }
        });
        Collections.reverse(dirName);
        return dirName;
    }


    /**
     * Matches names ending in 'fb.mp4' or 'fb.jpg'. Only the tail is tested, so both 'clip_fb.mp4'
     * and 'xfb.mp4' pass.
     */
    public static List<MediaData> getonlyFacebookFromFolder(Context context, String oldPath) {
        ArrayList<MediaData> dirName = new ArrayList<>();
        File[] listFile;
        listFile = new File(oldPath).listFiles();
        if (listFile != null) {
            for (File file : listFile) {
                if (file.getName().endsWith("fb.mp4") || file.getName().endsWith("fb.jpg")) {
                    MediaData folderImages = new MediaData();
                    folderImages.setPath(file.getAbsolutePath());
                    folderImages.setDate(Long.toString(file.lastModified()));
                    if (!dirName.contains(file)) {
                        dirName.add(folderImages);
                    }
                }
            }
        }
        Collections.sort(dirName, new Comparator<MediaData>() {
            @Override
            public int compare(MediaData o1, MediaData o2) {
                return o1.getDate().compareTo(o2.getDate());
            }
        });
        Collections.reverse(dirName);
        return dirName;
    }

    /**
     * Same filter pattern with the 'pin' tag before the extension: 'a_pin.jpg' passes and
     * 'a_pin.png' does not.
     */
    public static List<MediaData> getonlyPinterestFromFolder(Context context, String oldPath) {
        ArrayList<MediaData> dirName = new ArrayList<>();
        File[] listFile;
        listFile = new File(oldPath).listFiles();
        if (listFile != null) {
            for (File file : listFile) {

                if (file.getName().endsWith("pin.mp4") || file.getName().endsWith("pin.jpg")) {
                    MediaData folderImages = new MediaData();
                    folderImages.setPath(file.getAbsolutePath());
                    folderImages.setDate(Long.toString(file.lastModified()));
                    if (!dirName.contains(file)) {
                        dirName.add(folderImages);
                    }
                }
            }
        }
        Collections.sort(dirName, new Comparator<MediaData>() {
            @Override
            public int compare(MediaData o1, MediaData o2) {
                return o1.getDate().compareTo(o2.getDate());
            }
        });
        Collections.reverse(dirName);
        return dirName;
    }

    /**
     * Same filter pattern with the 'tum' tag before a lowercase '.mp4' or '.jpg'.
     */
    public static List<MediaData> getonlytumblrFromFolder(Context context, String oldPath) {
        ArrayList<MediaData> dirName = new ArrayList<>();
        File[] listFile;
        listFile = new File(oldPath).listFiles();
        if (listFile != null) {
            for (File file : listFile) {

                if (file.getName().endsWith("tum.mp4") || file.getName().endsWith("tum.jpg")) {
                    MediaData folderImages = new MediaData();
                    folderImages.setPath(file.getAbsolutePath());
                    folderImages.setDate(Long.toString(file.lastModified()));
                    if (!dirName.contains(file)) {
                        dirName.add(folderImages);
                    }
                }
            }
        }
        Collections.sort(dirName, new Comparator<MediaData>() {
            @Override
            public int compare(MediaData o1, MediaData o2) {
                return o1.getDate().compareTo(o2.getDate());
            }
        });
        Collections.reverse(dirName);
        return dirName;
    }

    /**
     * Same filter pattern with the 'like' tag; only lowercase extensions match, so 'a_like.JPG' is
     * skipped.
     */
    public static List<MediaData> getonlyLikeFromFolder(Context context, String oldPath) {
        ArrayList<MediaData> dirName = new ArrayList<>();
        File[] listFile;
        listFile = new File(oldPath).listFiles();
        if (listFile != null) {
            for (File file : listFile) {
                if (file.getName().endsWith("like.mp4") || file.getName().endsWith("like.jpg")) {
                    MediaData folderImages = new MediaData();
                    folderImages.setPath(file.getAbsolutePath());
                    folderImages.setDate(Long.toString(file.lastModified()));
                    if (!dirName.contains(file)) {
                        dirName.add(folderImages);
                    }
                }
            }
        }
        Collections.sort(dirName, new Comparator<MediaData>() {
            @Override
            public int compare(MediaData o1, MediaData o2) {
                return o1.getDate().compareTo(o2.getDate());
            }
        });
        Collections.reverse(dirName);
        return dirName;
    }

    /**
     * Gives the same result as getonlyImageFromFolder for the same folder: lowercase '.jpg' files,
     * newest first.
     */
    public static List<MediaData> getImage_NewFromFolder(Context context, String oldPath) {
        ArrayList<MediaData> dirName = new ArrayList<>();
        File[] listFile;
        listFile = new File(oldPath).listFiles();
        if (listFile != null) {
            for (File file : listFile) {
                if (file.getName().endsWith(".jpg")) {
                    MediaData folderImages = new MediaData();
                    folderImages.setPath(file.getAbsolutePath());
                    folderImages.setDate(Long.toString(file.lastModified()));
                    if (!dirName.contains(file)) {
                        dirName.add(folderImages);
                    }
                }
            }
        }
        Collections.sort(dirName, new Comparator<MediaData>() {
            @Override
            public int compare(MediaData o1, MediaData o2) {
                return o1.getDate().compareTo(o2.getDate());
            }
        });
        Collections.reverse(dirName);
        return dirName;
    }

    /**
     * Asks the MediaStore for the images of one bucket (folder name, e.g. "WhatsApp story"), with
     * the projectionImage columns, newest first by date taken. The date is kept as decimal text,
     * like the folder listers above.
     */
    public static List<MediaData> getAllGalleryImages(Context context, String bucketName) {
        ArrayList<MediaData> dirName = new ArrayList<>();
        // The bucket name is bound through the '?' placeholder, so quotes or spaces in it are
        // matched literally. Because the query sorts by DATE_TAKEN DESC, no sort is needed
        // afterwards.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionImage,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=?", new String[]{bucketName},
                MediaStore.Images.Media.DATE_TAKEN + " DESC");
        // A null cursor yields an empty list.
        if (cursor != null) {
            // moveToNext starts before the first row, so every row is visited once. A bucket with
            // no images leaves the list empty.
            while (cursor.moveToNext()) {
                MediaData folderImages = new MediaData();
                // getColumnIndex looks up positions within projectionImage. Both DATA and
                // DATE_TAKEN are in that array, so both lookups find their column.
                folderImages.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                // DATE_TAKEN is in milliseconds, the same unit as the lastModified text written by
                // the folder listers, so entries from both sources read alike.
                folderImages.setDate(Long.toString(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN))));
                dirName.add(folderImages);
            }
            // The cursor is closed after the last row has been read.
            cursor.close();
        }
        return dirName;
    }
}
