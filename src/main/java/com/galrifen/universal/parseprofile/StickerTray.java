/*
 * Pairs a "g" string with a StickerTrayParams object under "p". The Java names group and payload
 * are free to change, because the annotations fix the keys.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StickerTray {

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
    private StickerTrayParams payload;

    public StickerTrayParams getP() {
        return payload;
    }

    public void setP(StickerTrayParams payload) {
        this.payload = payload;
    }

}
