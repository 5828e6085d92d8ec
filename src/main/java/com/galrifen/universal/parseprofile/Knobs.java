/*
 * Gson model for four integer values read from keys "acct:ntb", "cb", "captcha" and "fr". The
 * fields are boxed Integers, so any key absent from the input reads back as null rather than 0.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Knobs {

    /**
     * The colon belongs to the JSON key itself, so SerializedName is needed to map it onto a legal
     * Java field name.
     */
    @SerializedName("acct:ntb")
    @Expose
    private Integer acctNtb;
    @SerializedName("cb")
    @Expose
    private Integer cb;
    @SerializedName("captcha")
    @Expose
    private Integer captcha;
    @SerializedName("fr")
    @Expose
    private Integer fr;

    public Integer getAcctNtb() {
        return acctNtb;
    }

    public void setAcctNtb(Integer acctNtb) {
        this.acctNtb = acctNtb;
    }

    public Integer getCb() {
        return cb;
    }

    public void setCb(Integer cb) {
        this.cb = cb;
    }

    public Integer getCaptcha() {
        return captcha;
    }

    public void setCaptcha(Integer captcha) {
        this.captcha = captcha;
    }

    public Integer getFr() {
        return fr;
    }

    public void setFr(Integer fr) {
        this.fr = fr;
    }

}
