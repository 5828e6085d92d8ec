/*
 * Binds a JSON object with Gson into two String fields under "use_refactor" and
 * "enable_igtv_embed", each with a getter and setter.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IgtvPublicViewingPayload {

    /**
     * Both fields are Strings, so a JSON boolean there is kept as its text.
     */
    @SerializedName("use_refactor")
    @Expose
    private String useRefactor;
    @SerializedName("enable_igtv_embed")
    @Expose
    private String enableIgtvEmbed;

    public String getUseRefactor() {
        return useRefactor;
    }

    public void setUseRefactor(String useRefactor) {
        this.useRefactor = useRefactor;
    }

    public String getEnableIgtvEmbed() {
        return enableIgtvEmbed;
    }

    public void setEnableIgtvEmbed(String enableIgtvEmbed) {
        this.enableIgtvEmbed = enableIgtvEmbed;
    }

}
