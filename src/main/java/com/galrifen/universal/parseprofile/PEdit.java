/*
 * Gson holder for the JSON keys g and p, with p read into a PEditTarget. PEditTarget is fieldless,
 * so whatever the p object holds is discarded.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PEdit {

    @SerializedName("g")
    @Expose
    private String g;
    @SerializedName("p")
    @Expose
    private PEditTarget p;

    public String getG() {
        return g;
    }

    public void setG(String g) {
        this.g = g;
    }

    public PEditTarget getP() {
        return p;
    }

    public void setP(PEditTarget p) {
        this.p = p;
    }

}
