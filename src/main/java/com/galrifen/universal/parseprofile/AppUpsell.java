/*
 * Gson model pairing a string read from JSON key "g" with an AppUpsellPayload read from key "p"; a
 * missing key leaves its field null, and getG and getP follow the key letters.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppUpsell {

    @SerializedName("g")
    @Expose
    private String label;
    @SerializedName("p")
    @Expose
    private AppUpsellPayload payload;

    public String getG() {
        return label;
    }

    public void setG(String label) {
        this.label = label;
    }

    public AppUpsellPayload getP() {
        return payload;
    }

    public void setP(AppUpsellPayload payload) {
        this.payload = payload;
    }

}
