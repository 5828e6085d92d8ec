/*
 * Holds one Boolean read from the key "hfe". It stays null, not false, when that key is missing.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServerChecks {

    @SerializedName("hfe")
    @Expose
    private Boolean hfe;

    public Boolean getHfe() {
        return hfe;
    }

    public void setHfe(Boolean hfe) {
        this.hfe = hfe;
    }

}
