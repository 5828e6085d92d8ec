/*
 * Wraps one File, reachable through the public field and through its getter and setter.
 */
package com.galrifen.universal.helper;

import java.io.File;

public class EventUrlAfterDownload {
    public File getUri() {
        return uri;
    }

    public void setUri(File uri) {
        this.uri = uri;
    }

    public File uri;
    public EventUrlAfterDownload(File uri){
        this.uri = uri;

    }





}
