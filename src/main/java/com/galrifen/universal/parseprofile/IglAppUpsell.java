/*
 * Parses key "g" into a string and key "p" into an IgliteUpsellFlags object; the payload type does
 * not share this class's name. Missing keys leave the fields null.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IglAppUpsell {

    @SerializedName("g")
    @Expose
    private String label;
    @SerializedName("p")
    @Expose
    private IgliteUpsellFlags payload;

    public String getG() {
        return label;
    }

    public void setG(String label) {
        this.label = label;
    }

    public IgliteUpsellFlags getP() {
        return payload;
    }

    public void setP(IgliteUpsellFlags payload) {
        this.payload = payload;
    }

}
