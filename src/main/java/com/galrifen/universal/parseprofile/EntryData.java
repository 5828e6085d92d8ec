package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Object under "entry_data". Only the "ProfilePage" list is bound; a page of another kind leaves
 * it null.
 */
public class EntryData {

    @SerializedName("ProfilePage")
    @Expose
    private List<ProfilePage> profilePage;

    public List<ProfilePage> getProfilePage() {
        return profilePage;
    }

    public void setProfilePage(List<ProfilePage> profilePage) {
        this.profilePage = profilePage;
    }

}
