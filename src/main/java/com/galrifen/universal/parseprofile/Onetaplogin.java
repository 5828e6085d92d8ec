/*
 * Gson holder for the JSON keys g and p, with p read into a LoginTarget. Since LoginTarget has no
 * fields, only the presence of that object survives.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Onetaplogin {

    @SerializedName("g")
    @Expose
    private String g;
    @SerializedName("p")
    @Expose
    private LoginTarget p;

    public String getG() {
        return g;
    }

    public void setG(String g) {
        this.g = g;
    }

    public LoginTarget getP() {
        return p;
    }

    public void setP(LoginTarget p) {
        this.p = p;
    }

}
