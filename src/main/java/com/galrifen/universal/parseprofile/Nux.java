/*
 * Gson model reading key "g" as a string and key "p" as a NuxPayload. A missing key leaves its
 * field null, and the getters and setters add no logic.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Nux {

    @SerializedName("g")
    @Expose
    private String label;
    @SerializedName("p")
    @Expose
    private NuxPayload payload;

    public String getG() {
        return label;
    }

    public void setG(String label) {
        this.label = label;
    }

    public NuxPayload getP() {
        return payload;
    }

    public void setP(NuxPayload payload) {
        this.payload = payload;
    }

}
