/*
 * Gson binding for an object with the keys has_description_variant and has_bullet_variant, each
 * read and written as a String.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppUpsellPayload {

    /**
     * A key absent from the JSON leaves its field null, and the getters return that null without
     * any default.
     */
    @SerializedName("has_description_variant")
    @Expose
    private String hasDescriptionVariant;
    @SerializedName("has_bullet_variant")
    @Expose
    private String hasBulletVariant;

    public String getHasDescriptionVariant() {
        return hasDescriptionVariant;
    }

    public void setHasDescriptionVariant(String hasDescriptionVariant) {
        this.hasDescriptionVariant = hasDescriptionVariant;
    }

    public String getHasBulletVariant() {
        return hasBulletVariant;
    }

    public void setHasBulletVariant(String hasBulletVariant) {
        this.hasBulletVariant = hasBulletVariant;
    }

}
