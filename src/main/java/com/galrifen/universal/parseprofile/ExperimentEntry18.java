/*
 * Binds a JSON object with Gson into two Boolean slots, "0" and "1", each with its own getter and
 * setter. A missing key or a JSON null gives null.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExperimentEntry18 {

    @SerializedName("0")
    @Expose
    private Boolean slot0;
    @SerializedName("1")
    @Expose
    private Boolean slot1;

    public Boolean get0() {
        return slot0;
    }

    public void set0(Boolean slot0) {
        this.slot0 = slot0;
    }

    public Boolean get1() {
        return slot1;
    }

    public void set1(Boolean slot1) {
        this.slot1 = slot1;
    }

}
