/*
 * Maps the "g" string and a SuParams payload under "p". Each field is filled only when its key is
 * present in the JSON.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Su {

    @SerializedName("g")
    @Expose
    private String group;

    public String getG() {
        return group;
    }

    public void setG(String group) {
        this.group = group;
    }

    @SerializedName("p")
    @Expose
    private SuParams payload;

    public SuParams getP() {
        return payload;
    }

    public void setP(SuParams payload) {
        this.payload = payload;
    }

}
