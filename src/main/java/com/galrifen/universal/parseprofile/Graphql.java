package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "graphql" object of a profile page, holding the profile's "user".
 */
public class Graphql {

    @SerializedName("user")
    @Expose
    private Viewer user;

    public Viewer getUser() {
        return user;
    }

    public void setUser(Viewer user) {
        this.user = user;
    }

}
