/*
 * Reads key "g" as a string and key "p" as a LogContPayload; both stay null when absent, and the
 * getters and setters act on the fields directly.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LogCont {

    @SerializedName("g")
    @Expose
    private String label;
    @SerializedName("p")
    @Expose
    private LogContPayload payload;

    public String getG() {
        return label;
    }

    public void setG(String label) {
        this.label = label;
    }

    public LogContPayload getP() {
        return payload;
    }

    public void setP(LogContPayload payload) {
        this.payload = payload;
    }

}
