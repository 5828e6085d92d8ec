/*
 * Groups the nested "gatekeepers" and "qe" objects with two Boolean flags, all filled by Gson from
 * the object under the parent's "to_cache" key. The Boolean wrappers leave each flag null when its
 * key is absent, so a test such as if (getCb()) throws NullPointerException on missing data.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ToCache {

    @SerializedName("gatekeepers")
    @Expose
    private Gatekeepers gatekeepers;

    public Gatekeepers getGatekeepers() {
        return gatekeepers;
    }

    public void setGatekeepers(Gatekeepers gatekeepers) {
        this.gatekeepers = gatekeepers;
    }

    @SerializedName("qe")
    @Expose
    private Qe qe;

    public Qe getQe() {
        return qe;
    }

    public void setQe(Qe qe) {
        this.qe = qe;
    }

    @SerializedName("probably_has_app")
    @Expose
    private Boolean probablyHasApp;

    public Boolean getProbablyHasApp() {
        return probablyHasApp;
    }

    public void setProbablyHasApp(Boolean probablyHasApp) {
        this.probablyHasApp = probablyHasApp;
    }

    @SerializedName("cb")
    @Expose
    private Boolean cb;

    public Boolean getCb() {
        return cb;
    }

    public void setCb(Boolean cb) {
        this.cb = cb;
    }

}
