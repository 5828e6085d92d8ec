/*
 * Key "g" parses into a string and key "p" into an IgwsvlPayload under Gson; missing keys give
 * null, and the four accessors only get or set these two fields.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Igwsvl {

    @SerializedName("g")
    @Expose
    private String label;
    @SerializedName("p")
    @Expose
    private IgwsvlPayload payload;

    public String getG() {
        return label;
    }

    public void setG(String label) {
        this.label = label;
    }

    public IgwsvlPayload getP() {
        return payload;
    }

    public void setP(IgwsvlPayload payload) {
        this.payload = payload;
    }

}
