/*
 * Binds a JSON object with Gson, with Booleans under "0" and "1" and Doubles under "2" to "5", and
 * one getter and setter per key.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExperimentEntry22 {

    /**
     * Getters return the boxed value, so unboxing the slot of a missing key throws
     * NullPointerException.
     */
    @SerializedName("0")
    @Expose
    private Boolean slot0;
    @SerializedName("1")
    @Expose
    private Boolean slot1;
    /**
     * Any JSON number fits a Double, so a whole value such as 3 comes back as 3.0. A missing key
     * or a JSON null leaves the slot null.
     */
    @SerializedName("2")
    @Expose
    private Double slot2;
    @SerializedName("3")
    @Expose
    private Double slot3;
    @SerializedName("4")
    @Expose
    private Double slot4;
    @SerializedName("5")
    @Expose
    private Double slot5;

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

    public Double get2() {
        return slot2;
    }

    public void set2(Double slot2) {
        this.slot2 = slot2;
    }

    public Double get3() {
        return slot3;
    }

    public void set3(Double slot3) {
        this.slot3 = slot3;
    }

    public Double get4() {
        return slot4;
    }

    public void set4(Double slot4) {
        this.slot4 = slot4;
    }

    public Double get5() {
        return slot5;
    }

    public void set5(Double slot5) {
        this.slot5 = slot5;
    }

}
