/*
 * Gson holder for a maximum and a minimum video length, both stored as unparsed strings. Nothing
 * checks that the minimum stays below the maximum.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoLengthLimits {

    /**
     * Using either value as a number needs parsing, e.g. "60" through Integer.parseInt gives 60.
     * An absent key leaves null.
     */
    @SerializedName("maximum_length_seconds")
    @Expose
    private String maximumLengthSeconds;
    @SerializedName("minimum_length_seconds")
    @Expose
    private String minimumLengthSeconds;

    public String getMaximumLengthSeconds() {
        return maximumLengthSeconds;
    }

    public void setMaximumLengthSeconds(String maximumLengthSeconds) {
        this.maximumLengthSeconds = maximumLengthSeconds;
    }

    public String getMinimumLengthSeconds() {
        return minimumLengthSeconds;
    }

    public void setMinimumLengthSeconds(String minimumLengthSeconds) {
        this.minimumLengthSeconds = minimumLengthSeconds;
    }

}
