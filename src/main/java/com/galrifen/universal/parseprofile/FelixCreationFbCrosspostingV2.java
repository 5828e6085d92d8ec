/*
 * Same layout as FelixCreationFbCrossposting, except that key "p" parses into a
 * FelixCreationFbCrosspostingV2Payload; key "g" is a string. Fields stay null when their keys are
 * absent, and the accessors do no validation.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FelixCreationFbCrosspostingV2 {

    @SerializedName("g")
    @Expose
    private String label;
    @SerializedName("p")
    @Expose
    private FelixCreationFbCrosspostingV2Payload payload;

    public String getG() {
        return label;
    }

    public void setG(String label) {
        this.label = label;
    }

    public FelixCreationFbCrosspostingV2Payload getP() {
        return payload;
    }

    public void setP(FelixCreationFbCrosspostingV2Payload payload) {
        this.payload = payload;
    }

}
