/*
 * Holds one media item: an image path, a video Uri and an int tag that should be MIME_IMAGE (0) or
 * MIME_VIDEO (1). All three are set once in the constructor and only read back through getters.
 */
package com.galrifen.universal.whatsappstatus.pojo;

import android.net.Uri;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DataHolder
{
    public final static int MIME_IMAGE = 0;
    public final static int MIME_VIDEO = 1;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MIME_IMAGE, MIME_VIDEO})
    public @interface MIME_TYPE
    {

    }


    private String mImagePath;
    private Uri mVideoUri;
    private int mimeType;

    public DataHolder(String imagePath, Uri videoUri, int mimeType) {
        mImagePath = imagePath;
        mVideoUri = videoUri;
        this.mimeType = mimeType;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public Uri getVideoUri() {
        return mVideoUri;
    }

    public @MIME_TYPE int getMimeType() {
        return mimeType;
    }
}
