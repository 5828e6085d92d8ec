/*
 * Gson model holding a string from key "g" and a VideoUploadLimits object from key "p". As in the
 * other classes with this layout, a missing key leaves its field null.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FelixCreationValidation {

    @SerializedName("g")
    @Expose
    private String label;
    @SerializedName("p")
    @Expose
    private VideoUploadLimits payload;

    public String getG() {
        return label;
    }

    public void setG(String label) {
        this.label = label;
    }

    public VideoUploadLimits getP() {
        return payload;
    }

    public void setP(VideoUploadLimits payload) {
        this.payload = payload;
    }

}
