/*
 * Gson model holding a string from key "g" and a BackRemovedFlags object from key "p". The payload
 * type is named differently from this class, and missing keys leave null fields.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MultiregIter {

    @SerializedName("g")
    @Expose
    private String label;
    @SerializedName("p")
    @Expose
    private BackRemovedFlags payload;

    public String getG() {
        return label;
    }

    public void setG(String label) {
        this.label = label;
    }

    public BackRemovedFlags getP() {
        return payload;
    }

    public void setP(BackRemovedFlags payload) {
        this.payload = payload;
    }

}
