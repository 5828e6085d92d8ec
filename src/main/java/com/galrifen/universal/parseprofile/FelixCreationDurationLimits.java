/*
 * Gson model holding a string from key "g" and a VideoLengthLimits object from key "p". The
 * payload type is named differently from this class, so trace the "p" contents through
 * VideoLengthLimits.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FelixCreationDurationLimits {

    @SerializedName("g")
    @Expose
    private String label;
    @SerializedName("p")
    @Expose
    private VideoLengthLimits payload;

    public String getG() {
        return label;
    }

    public void setG(String label) {
        this.label = label;
    }

    public VideoLengthLimits getP() {
        return payload;
    }

    public void setP(VideoLengthLimits payload) {
        this.payload = payload;
    }

}
