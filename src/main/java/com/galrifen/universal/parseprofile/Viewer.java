/*
 * Holds the account fields of a viewer object as Gson reads them: strings for text and
 * identifiers, Boolean wrappers for flags, and one untyped field. The setters only store values,
 * and nothing here validates a value or derives one field from another.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Viewer {

    @SerializedName("biography")
    @Expose
    private String biography;

    public String getBiography() {
        return biography;
    }

    public void setBiography(String biography) {
        this.biography = biography;
    }

    /**
     * Declared as Object, so Gson picks the Java type from the JSON token. A string gives a
     * String, a number gives a Double, an object gives a LinkedTreeMap, and JSON null gives null,
     * so callers must check the type before casting.
     */
    @SerializedName("external_url")
    @Expose
    private Object externalUrl;

    public Object getExternalUrl() {
        return externalUrl;
    }

    public void setExternalUrl(Object externalUrl) {
        this.externalUrl = externalUrl;
    }

    @SerializedName("full_name")
    @Expose
    private String fullName;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * These flags are Boolean wrappers, so three states are possible: true, false, and null when
     * the key is missing.
     */
    @SerializedName("has_phone_number")
    @Expose
    private Boolean hasPhoneNumber;

    public Boolean getHasPhoneNumber() {
        return hasPhoneNumber;
    }

    public void setHasPhoneNumber(Boolean hasPhoneNumber) {
        this.hasPhoneNumber = hasPhoneNumber;
    }

    @SerializedName("has_profile_pic")
    @Expose
    private Boolean hasProfilePic;

    public Boolean getHasProfilePic() {
        return hasProfilePic;
    }

    public void setHasProfilePic(Boolean hasProfilePic) {
        this.hasProfilePic = hasProfilePic;
    }

    /**
     * Kept as a String. If the JSON sends a number here, Gson's string adapter returns its text,
     * so a long id keeps every digit instead of being rounded through a floating-point value.
     */
    @SerializedName("id")
    @Expose
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @SerializedName("is_joined_recently")
    @Expose
    private Boolean isJoinedRecently;

    public Boolean getIsJoinedRecently() {
        return isJoinedRecently;
    }

    public void setIsJoinedRecently(Boolean isJoinedRecently) {
        this.isJoinedRecently = isJoinedRecently;
    }

    @SerializedName("is_private")
    @Expose
    private Boolean isPrivate;

    public Boolean getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(Boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    @SerializedName("profile_pic_url")
    @Expose
    private String profilePicUrl;

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    /**
     * The HD picture URL comes from its own key. It is never filled from profile_pic_url when
     * missing, so either field can be null independently.
     */
    @SerializedName("profile_pic_url_hd")
    @Expose
    private String profilePicUrlHd;

    public String getProfilePicUrlHd() {
        return profilePicUrlHd;
    }

    public void setProfilePicUrlHd(String profilePicUrlHd) {
        this.profilePicUrlHd = profilePicUrlHd;
    }

    @SerializedName("username")
    @Expose
    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Stored as a String, so a numeric badge count arrives as text and must be parsed, for example
     * with Integer.parseInt, before any arithmetic.
     */
    @SerializedName("badge_count")
    @Expose
    private String badgeCount;

    public String getBadgeCount() {
        return badgeCount;
    }

    public void setBadgeCount(String badgeCount) {
        this.badgeCount = badgeCount;
    }

}
