/*
 * Holder for the extracttag reply: a media value and a download URL, which is read and written
 * through getUrl and setUrl.
 */
package com.galrifen.universal.retrofit;

public class PinterestRequest {


    private String media;


    private String downloadUrl;

    public String getUrl() {
        return downloadUrl;
    }

    public void setUrl(String url) {
        this.downloadUrl = url;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }


}
