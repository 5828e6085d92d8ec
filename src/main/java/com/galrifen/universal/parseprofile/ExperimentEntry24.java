/*
 * Binds a JSON object with Gson, keeping only the Boolean under key "0", which is stored in a
 * field named value.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExperimentEntry24 {

    @SerializedName("0")
    @Expose
    private Boolean value;

    public Boolean get0() {
        return value;
    }

    public void set0(Boolean value) {
        this.value = value;
    }

}
