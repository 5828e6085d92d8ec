/*
 * Binds a JSON object with Gson, keeping just the Boolean under key "0". The value is null when
 * that key is absent.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExperimentEntry5 {

    @SerializedName("0")
    @Expose
    private Boolean slot0;

    public Boolean get0() {
        return slot0;
    }

    public void set0(Boolean slot0) {
        this.slot0 = slot0;
    }

}
