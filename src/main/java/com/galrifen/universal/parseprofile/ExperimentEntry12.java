/*
 * Binds a JSON object with Gson, keeping only the Boolean under key "3" and skipping its other
 * keys.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExperimentEntry12 {

    @SerializedName("3")
    @Expose
    private Boolean slot3;

    public Boolean get3() {
        return slot3;
    }

    public void set3(Boolean slot3) {
        this.slot3 = slot3;
    }

}
