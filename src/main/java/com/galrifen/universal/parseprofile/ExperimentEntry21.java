/*
 * Binds a JSON object with Gson, with Booleans under "0", "1" and "5" and Integers under "2" to
 * "4". Each slot has its own getter and setter.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExperimentEntry21 {

    @SerializedName("0")
    @Expose
    private Boolean slot0;
    @SerializedName("1")
    @Expose
    private Boolean slot1;
    /**
     * Gson's Integer reading throws on a value such as 1.5, or on one beyond the int range,
     * instead of rounding or clipping it.
     */
    @SerializedName("2")
    @Expose
    private Integer slot2;
    @SerializedName("3")
    @Expose
    private Integer slot3;
    @SerializedName("4")
    @Expose
    private Integer slot4;
    /**
     * All six slots are boxed, so a missing key yields null rather than false or 0.
     */
    @SerializedName("5")
    @Expose
    private Boolean slot5;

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

    public Integer get2() {
        return slot2;
    }

    public void set2(Integer slot2) {
        this.slot2 = slot2;
    }

    public Integer get3() {
        return slot3;
    }

    public void set3(Integer slot3) {
        this.slot3 = slot3;
    }

    public Integer get4() {
        return slot4;
    }

    public void set4(Integer slot4) {
        this.slot4 = slot4;
    }

    public Boolean get5() {
        return slot5;
    }

    public void set5(Boolean slot5) {
        this.slot5 = slot5;
    }

}
