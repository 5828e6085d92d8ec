/*
 * Parses key "g" into a string and key "p" into a NotifPayload; absent keys give null, and the
 * accessors only read or replace the two fields.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notif {

    @SerializedName("g")
    @Expose
    private String label;
    @SerializedName("p")
    @Expose
    private NotifPayload payload;

    public String getG() {
        return label;
    }

    public void setG(String label) {
        this.label = label;
    }

    public NotifPayload getP() {
        return payload;
    }

    public void setP(NotifPayload payload) {
        this.payload = payload;
    }

}
