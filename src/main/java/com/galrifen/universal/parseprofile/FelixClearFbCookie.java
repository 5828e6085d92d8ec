/*
 * Gson model with the two-key layout used across this package: "g" maps to a string label and "p"
 * to a FelixClearFbCookiePayload, each left null when its key is missing.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FelixClearFbCookie {

    @SerializedName("g")
    @Expose
    private String label;
    @SerializedName("p")
    @Expose
    private FelixClearFbCookiePayload payload;

    public String getG() {
        return label;
    }

    public void setG(String label) {
        this.label = label;
    }

    public FelixClearFbCookiePayload getP() {
        return payload;
    }

    public void setP(FelixClearFbCookiePayload payload) {
        this.payload = payload;
    }

}
