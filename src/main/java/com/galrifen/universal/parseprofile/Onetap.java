/*
 * Gson holder for the JSON keys g and p. The p object is read into a ProfileTarget, which has no
 * fields and so keeps none of its contents.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Onetap {

    @SerializedName("g")
    @Expose
    private String g;
    @SerializedName("p")
    @Expose
    private ProfileTarget p;

    public String getG() {
        return g;
    }

    public void setG(String g) {
        this.g = g;
    }

    public ProfileTarget getP() {
        return p;
    }

    public void setP(ProfileTarget p) {
        this.p = p;
    }

}
