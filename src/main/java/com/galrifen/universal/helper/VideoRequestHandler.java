/*
 * Lets Picasso load video files as images: canHandleRequest claims only URIs whose scheme is
 * exactly "video", and load turns the URI's path into a mini-sized frame thumbnail, reported to
 * Picasso as read from disk.
 */
package com.galrifen.universal.helper;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

/**
 * Lets Picasso load "video:/path/clip.mp4" as the video's thumbnail frame.
 */
public class VideoRequestHandler extends RequestHandler {

    public static final String SCHEME_VIDEO = "video";

    @Override
    public boolean canHandleRequest(Request data) {
        return SCHEME_VIDEO.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        // Only the path part of the URI is used, so "video:/sdcard/a.mp4" reads /sdcard/a.mp4.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(request.uri.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
        return new Result(bitmap, Picasso.LoadedFrom.DISK);
    }
}
