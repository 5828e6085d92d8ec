/*
 * Binds a JSON object with Gson, keeping only the Integer under key "0". A missing key leaves it
 * null.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExperimentEntry23 {

    @SerializedName("0")
    @Expose
    private Integer slot0;

    public Integer get0() {
        return slot0;
    }

    public void set0(Integer slot0) {
        this.slot0 = slot0;
    }

}
