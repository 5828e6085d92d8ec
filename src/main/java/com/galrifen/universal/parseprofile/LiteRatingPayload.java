/*
 * Binds a JSON object with Gson, keeping only the String under "show_feedback". A JSON boolean or
 * number there is kept as its text.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiteRatingPayload {

    @SerializedName("show_feedback")
    @Expose
    private String showFeedback;

    public String getShowFeedback() {
        return showFeedback;
    }

    public void setShowFeedback(String showFeedback) {
        this.showFeedback = showFeedback;
    }

}
