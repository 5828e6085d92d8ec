/*
 * Maps a JSON object with a "g" string and a "p" object. The Java names group and payload differ
 * from the keys, but @SerializedName keeps the keys "g" and "p" fixed even if the fields are
 * renamed.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostOptions {

    @SerializedName("g")
    @Expose
    private String group;

    public String getG() {
        return group;
    }

    public void setG(String group) {
        this.group = group;
    }

    @SerializedName("p")
    @Expose
    private PostOptionsParams payload;

    public PostOptionsParams getP() {
        return payload;
    }

    public void setP(PostOptionsParams payload) {
        this.payload = payload;
    }

}
