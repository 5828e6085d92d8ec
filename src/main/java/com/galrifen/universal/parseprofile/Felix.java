/*
 * Reads JSON key "g" into a string and key "p" into a FelixPayload when parsed by Gson; absent
 * keys stay null, and getG, getP, setG and setP only read and write those fields.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Felix {

    @SerializedName("g")
    @Expose
    private String label;
    @SerializedName("p")
    @Expose
    private FelixPayload payload;

    public String getG() {
        return label;
    }

    public void setG(String label) {
        this.label = label;
    }

    public FelixPayload getP() {
        return payload;
    }

    public void setP(FelixPayload payload) {
        this.payload = payload;
    }

}
