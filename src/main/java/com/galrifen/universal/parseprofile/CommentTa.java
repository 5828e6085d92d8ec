/*
 * Gson holder of two JSON values: key "g" becomes a string and key "p" becomes a CommentTaPayload.
 * Either field is null when its key is missing, and the accessors are named after the keys.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentTa {

    @SerializedName("g")
    @Expose
    private String label;
    @SerializedName("p")
    @Expose
    private CommentTaPayload payload;

    public String getG() {
        return label;
    }

    public void setG(String label) {
        this.label = label;
    }

    public CommentTaPayload getP() {
        return payload;
    }

    public void setP(CommentTaPayload payload) {
        this.payload = payload;
    }

}
