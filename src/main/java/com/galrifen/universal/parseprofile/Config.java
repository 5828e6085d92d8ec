/*
 * Gson model for an object with keys "csrf_token", "viewer" and "viewerId": the token and viewer
 * id are kept as strings, and "viewer" is parsed into a nested Viewer. Any key absent from the
 * JSON leaves its field null.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Config {

    @SerializedName("csrf_token")
    @Expose
    private String csrfToken;
    @SerializedName("viewer")
    @Expose
    private Viewer viewer;
    @SerializedName("viewerId")
    @Expose
    private String viewerId;

    public String getCsrfToken() {
        return csrfToken;
    }

    public void setCsrfToken(String csrfToken) {
        this.csrfToken = csrfToken;
    }

    public Viewer getViewer() {
        return viewer;
    }

    public void setViewer(Viewer viewer) {
        this.viewer = viewer;
    }

    public String getViewerId() {
        return viewerId;
    }

    public void setViewerId(String viewerId) {
        this.viewerId = viewerId;
    }

}
