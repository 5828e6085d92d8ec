/*
 * Gson holder with a string under key "g" and a MwebTopicalExplorePayload under key "p". Either
 * field remains null when its key does not appear in the parsed JSON.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MwebTopicalExplore {

    @SerializedName("g")
    @Expose
    private String label;
    @SerializedName("p")
    @Expose
    private MwebTopicalExplorePayload payload;

    public String getG() {
        return label;
    }

    public void setG(String label) {
        this.label = label;
    }

    public MwebTopicalExplorePayload getP() {
        return payload;
    }

    public void setP(MwebTopicalExplorePayload payload) {
        this.payload = payload;
    }

}
