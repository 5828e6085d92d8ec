/*
 * Gson model holding a string from key "g" and a FelixCreationFbCrosspostingPayload from key "p".
 * Missing keys leave the fields null, and the accessors are plain reads and writes with no checks.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FelixCreationFbCrossposting {

    @SerializedName("g")
    @Expose
    private String label;
    @SerializedName("p")
    @Expose
    private FelixCreationFbCrosspostingPayload payload;

    public String getG() {
        return label;
    }

    public void setG(String label) {
        this.label = label;
    }

    public FelixCreationFbCrosspostingPayload getP() {
        return payload;
    }

    public void setP(FelixCreationFbCrosspostingPayload payload) {
        this.payload = payload;
    }

}
