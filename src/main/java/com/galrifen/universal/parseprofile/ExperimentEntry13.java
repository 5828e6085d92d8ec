/*
 * Binds a JSON object with Gson into five Boolean slots under the keys "0" to "4". Each getter and
 * setter reads or writes the one slot named by its key.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExperimentEntry13 {

    /**
     * Boxed Booleans stay null when a key is missing or its JSON value is null, so callers must
     * check for null before unboxing.
     */
    @SerializedName("0")
    @Expose
    private Boolean slot0;
    @SerializedName("1")
    @Expose
    private Boolean slot1;
    @SerializedName("2")
    @Expose
    private Boolean slot2;
    @SerializedName("3")
    @Expose
    private Boolean slot3;
    @SerializedName("4")
    @Expose
    private Boolean slot4;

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

    public Boolean get2() {
        return slot2;
    }

    public void set2(Boolean slot2) {
        this.slot2 = slot2;
    }

    public Boolean get3() {
        return slot3;
    }

    public void set3(Boolean slot3) {
        this.slot3 = slot3;
    }

    public Boolean get4() {
        return slot4;
    }

    public void set4(Boolean slot4) {
        this.slot4 = slot4;
    }

}
