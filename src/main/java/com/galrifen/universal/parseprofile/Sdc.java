/*
 * Maps an object with a "g" string and a "p" payload of type ParseProfileStub. Both stay null when
 * their keys are missing from the JSON.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Sdc {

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
    private ParseProfileStub payload;

    public ParseProfileStub getP() {
        return payload;
    }

    public void setP(ParseProfileStub payload) {
        this.payload = payload;
    }

}
