/*
 * Binds a JSON object with Gson into Boolean slots under the keys "0", "2", "3" and "4". There is
 * no slot for "1", so a value under that key is skipped.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExperimentEntry19 {

    /**
     * Each slot is null until its key is read, and it stays null when the key is missing from the
     * object.
     */
    @SerializedName("0")
    @Expose
    private Boolean slot0;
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
