/*
 * Holds one URL string with a getter and setter and no other logic.
 */
package com.galrifen.universal.parse;

public class VideoParsePin {

  String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
