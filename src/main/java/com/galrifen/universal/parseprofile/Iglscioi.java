/*
 * Gson model: key "g" is read as a string and key "p" as an IglscioiPayload, both null if absent;
 * getG, getP, setG and setP are direct field accessors.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Iglscioi {

    @SerializedName("g")
    @Expose
    private String label;
    @SerializedName("p")
    @Expose
    private IglscioiPayload payload;

    public String getG() {
        return label;
    }

    public void setG(String label) {
        this.label = label;
    }

    public IglscioiPayload getP() {
        return payload;
    }

    public void setP(IglscioiPayload payload) {
        this.payload = payload;
    }

}
