/*
 * Gson holder pairing the string under key "g" with an IgtvPublicViewingPayload under key "p".
 * Neither field is checked or given a default, so either one is null whenever its key is missing
 * from the input.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IgtvPublicViewing {

    @SerializedName("g")
    @Expose
    private String label;
    @SerializedName("p")
    @Expose
    private IgtvPublicViewingPayload payload;

    public String getG() {
        return label;
    }

    public void setG(String label) {
        this.label = label;
    }

    public IgtvPublicViewingPayload getP() {
        return payload;
    }

    public void setP(IgtvPublicViewingPayload payload) {
        this.payload = payload;
    }

}
