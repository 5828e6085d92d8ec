/*
 * Gson model for a JSON object whose keys are the numbers "3" to "30" and whose values are
 * booleans. Each key maps to a flagN field with matching getN and setN methods, so a caller reads
 * key "12" through get12. Keys "17" and "22" have no field, so Gson skips them when reading and
 * never writes them.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Gatekeepers {

    /**
     * The fields are boxed Booleans, so a key missing from the JSON leaves its field null rather
     * than false. By default Gson also omits null fields when it serializes, so an absent flag
     * stays absent on a round trip.
     */
    @SerializedName("3")
    @Expose
    private Boolean flag3;
    @SerializedName("4")
    @Expose
    private Boolean flag4;
    @SerializedName("5")
    @Expose
    private Boolean flag5;
    @SerializedName("6")
    @Expose
    private Boolean flag6;
    @SerializedName("7")
    @Expose
    private Boolean flag7;
    @SerializedName("8")
    @Expose
    private Boolean flag8;
    @SerializedName("9")
    @Expose
    private Boolean flag9;
    @SerializedName("10")
    @Expose
    private Boolean flag10;
    @SerializedName("11")
    @Expose
    private Boolean flag11;
    @SerializedName("12")
    @Expose
    private Boolean flag12;
    @SerializedName("13")
    @Expose
    private Boolean flag13;
    @SerializedName("14")
    @Expose
    private Boolean flag14;
    @SerializedName("15")
    @Expose
    private Boolean flag15;
    @SerializedName("16")
    @Expose
    private Boolean flag16;
    /**
     * The numbering jumps from 16 to 18: there is no flag17 field, getter or setter, and an
     * incoming "17" value is dropped.
     */
    @SerializedName("18")
    @Expose
    private Boolean flag18;
    @SerializedName("19")
    @Expose
    private Boolean flag19;
    @SerializedName("20")
    @Expose
    private Boolean flag20;
    @SerializedName("21")
    @Expose
    private Boolean flag21;
    /**
     * The same gap appears between 21 and 23: a "22" key in the input has no field and is not
     * kept.
     */
    @SerializedName("23")
    @Expose
    private Boolean flag23;
    @SerializedName("24")
    @Expose
    private Boolean flag24;
    @SerializedName("25")
    @Expose
    private Boolean flag25;
    @SerializedName("26")
    @Expose
    private Boolean flag26;
    @SerializedName("27")
    @Expose
    private Boolean flag27;
    @SerializedName("28")
    @Expose
    private Boolean flag28;
    @SerializedName("29")
    @Expose
    private Boolean flag29;
    /**
     * Key "30" is the highest one mapped; any larger numeric key in the input is ignored like the
     * gaps above.
     */
    @SerializedName("30")
    @Expose
    private Boolean flag30;

    /**
     * Getters return the boxed value as stored. Unboxing it directly, as in if (get3()), throws
     * NullPointerException when the key was absent, while Boolean.TRUE.equals(get3()) treats a
     * missing flag as false.
     */
    public Boolean get3() {
        return flag3;
    }

    /**
     * Setters store the value as given, including null. A null makes the flag read as missing
     * again and drops it from serialized output under Gson's default settings.
     */
    public void set3(Boolean flag3) {
        this.flag3 = flag3;
    }

    public Boolean get4() {
        return flag4;
    }

    public void set4(Boolean flag4) {
        this.flag4 = flag4;
    }

    public Boolean get5() {
        return flag5;
    }

    public void set5(Boolean flag5) {
        this.flag5 = flag5;
    }

    public Boolean get6() {
        return flag6;
    }

    public void set6(Boolean flag6) {
        this.flag6 = flag6;
    }

    public Boolean get7() {
        return flag7;
    }

    public void set7(Boolean flag7) {
        this.flag7 = flag7;
    }

    public Boolean get8() {
        return flag8;
    }

    public void set8(Boolean flag8) {
        this.flag8 = flag8;
    }

    public Boolean get9() {
        return flag9;
    }

    public void set9(Boolean flag9) {
        this.flag9 = flag9;
    }

    public Boolean get10() {
        return flag10;
    }

    public void set10(Boolean flag10) {
        this.flag10 = flag10;
    }

    public Boolean get11() {
        return flag11;
    }

    public void set11(Boolean flag11) {
        this.flag11 = flag11;
    }

    public Boolean get12() {
        return flag12;
    }

    public void set12(Boolean flag12) {
        this.flag12 = flag12;
    }

    public Boolean get13() {
        return flag13;
    }

    public void set13(Boolean flag13) {
        this.flag13 = flag13;
    }

    public Boolean get14() {
        return flag14;
    }

    public void set14(Boolean flag14) {
        this.flag14 = flag14;
    }

    public Boolean get15() {
        return flag15;
    }

    public void set15(Boolean flag15) {
        this.flag15 = flag15;
    }

    public Boolean get16() {
        return flag16;
    }

    public void set16(Boolean flag16) {
        this.flag16 = flag16;
    }

    public Boolean get18() {
        return flag18;
    }

    public void set18(Boolean flag18) {
        this.flag18 = flag18;
    }

    public Boolean get19() {
        return flag19;
    }

    public void set19(Boolean flag19) {
        this.flag19 = flag19;
    }

    public Boolean get20() {
        return flag20;
    }

    public void set20(Boolean flag20) {
        this.flag20 = flag20;
    }

    public Boolean get21() {
        return flag21;
    }

    public void set21(Boolean flag21) {
        this.flag21 = flag21;
    }

    public Boolean get23() {
        return flag23;
    }

    public void set23(Boolean flag23) {
        this.flag23 = flag23;
    }

    public Boolean get24() {
        return flag24;
    }

    public void set24(Boolean flag24) {
        this.flag24 = flag24;
    }

    public Boolean get25() {
        return flag25;
    }

    public void set25(Boolean flag25) {
        this.flag25 = flag25;
    }

    public Boolean get26() {
        return flag26;
    }

    public void set26(Boolean flag26) {
        this.flag26 = flag26;
    }

    public Boolean get27() {
        return flag27;
    }

    public void set27(Boolean flag27) {
        this.flag27 = flag27;
    }

    public Boolean get28() {
        return flag28;
    }

    public void set28(Boolean flag28) {
        this.flag28 = flag28;
    }

    public Boolean get29() {
        return flag29;
    }

    public void set29(Boolean flag29) {
        this.flag29 = flag29;
    }

    public Boolean get30() {
        return flag30;
    }

    public void set30(Boolean flag30) {
        this.flag30 = flag30;
    }

}
