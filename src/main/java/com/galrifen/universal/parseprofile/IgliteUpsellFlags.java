/*
 * Gson data holder for three upsell flags read from JSON. Each flag is kept as the raw string
 * value, and nothing checks that the three flags agree with one another.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IgliteUpsellFlags {

    /**
     * A key missing from the JSON leaves its field null, because Gson only writes the fields whose
     * keys it finds.
     */
    @SerializedName("has_only_iglite_link")
    @Expose
    private String hasOnlyIgliteLink;
    @SerializedName("has_iglite_content_and_link")
    @Expose
    private String hasIgliteContentAndLink;
    @SerializedName("has_no_upsell")
    @Expose
    private String hasNoUpsell;

    public String getHasOnlyIgliteLink() {
        return hasOnlyIgliteLink;
    }

    public void setHasOnlyIgliteLink(String hasOnlyIgliteLink) {
        this.hasOnlyIgliteLink = hasOnlyIgliteLink;
    }

    public String getHasIgliteContentAndLink() {
        return hasIgliteContentAndLink;
    }

    public void setHasIgliteContentAndLink(String hasIgliteContentAndLink) {
        this.hasIgliteContentAndLink = hasIgliteContentAndLink;
    }

    public String getHasNoUpsell() {
        return hasNoUpsell;
    }

    public void setHasNoUpsell(String hasNoUpsell) {
        this.hasNoUpsell = hasNoUpsell;
    }

}
