/*
 * Gson model holding a string from key "g" and a LiteRatingPayload from key "p". A key missing
 * from the input leaves its field null, and the accessors add no checks.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiteRating {

    @SerializedName("g")
    @Expose
    private String label;
    @SerializedName("p")
    @Expose
    private LiteRatingPayload payload;

    public String getG() {
        return label;
    }

    public void setG(String label) {
        this.label = label;
    }

    public LiteRatingPayload getP() {
        return payload;
    }

    public void setP(LiteRatingPayload payload) {
        this.payload = payload;
    }

}
