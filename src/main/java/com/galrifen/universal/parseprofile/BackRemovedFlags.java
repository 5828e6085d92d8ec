/*
 * Gson data holder for the has_back_removed JSON key. The value is kept as a raw string and stays
 * null when the key is absent.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BackRemovedFlags {

    @SerializedName("has_back_removed")
    @Expose
    private String hasBackRemoved;

    public String getHasBackRemoved() {
        return hasBackRemoved;
    }

    public void setHasBackRemoved(String hasBackRemoved) {
        this.hasBackRemoved = hasBackRemoved;
    }

}
