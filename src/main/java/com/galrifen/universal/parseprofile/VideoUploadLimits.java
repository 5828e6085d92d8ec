/*
 * Gson holder for an upload limits object read from JSON: text length caps, a byte size cap, a
 * feed preview length threshold, and accepted cover and video formats. Every value, numeric ones
 * included, lands in a String field exactly as read. Nothing here parses, validates or
 * cross-checks the values, so each getter returns the raw string, or null for a key the JSON
 * lacked.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoUploadLimits {

    @SerializedName("edit_video_controls")
    @Expose
    private String editVideoControls;
    @SerializedName("description_maximum_length")
    @Expose
    private String descriptionMaximumLength;
    /**
     * Parsing this value needs Long.parseLong whenever it can pass Integer.MAX_VALUE, e.g.
     * "3000000000" fails Integer.parseInt but fits a long.
     */
    @SerializedName("max_video_size_in_bytes")
    @Expose
    private String maxVideoSizeInBytes;
    @SerializedName("minimum_length_for_feed_preview_seconds")
    @Expose
    private String minimumLengthForFeedPreviewSeconds;
    @SerializedName("title_maximum_length")
    @Expose
    private String titleMaximumLength;
    @SerializedName("valid_cover_mime_types")
    @Expose
    private String validCoverMimeTypes;
    @SerializedName("valid_video_extensions")
    @Expose
    private String validVideoExtensions;
    @SerializedName("valid_video_mime_types")
    @Expose
    private String validVideoMimeTypes;

    /**
     * Getters and setters only read and replace their field, and a setter accepts null or any text
     * without checks.
     */
    public String getEditVideoControls() {
        return editVideoControls;
    }

    public void setEditVideoControls(String editVideoControls) {
        this.editVideoControls = editVideoControls;
    }

    public String getDescriptionMaximumLength() {
        return descriptionMaximumLength;
    }

    public void setDescriptionMaximumLength(String descriptionMaximumLength) {
        this.descriptionMaximumLength = descriptionMaximumLength;
    }

    public String getMaxVideoSizeInBytes() {
        return maxVideoSizeInBytes;
    }

    public void setMaxVideoSizeInBytes(String maxVideoSizeInBytes) {
        this.maxVideoSizeInBytes = maxVideoSizeInBytes;
    }

    public String getMinimumLengthForFeedPreviewSeconds() {
        return minimumLengthForFeedPreviewSeconds;
    }

    public void setMinimumLengthForFeedPreviewSeconds(String minimumLengthForFeedPreviewSeconds) {
        this.minimumLengthForFeedPreviewSeconds = minimumLengthForFeedPreviewSeconds;
    }

    public String getTitleMaximumLength() {
        return titleMaximumLength;
    }

    public void setTitleMaximumLength(String titleMaximumLength) {
        this.titleMaximumLength = titleMaximumLength;
    }

    public String getValidCoverMimeTypes() {
        return validCoverMimeTypes;
    }

    public void setValidCoverMimeTypes(String validCoverMimeTypes) {
        this.validCoverMimeTypes = validCoverMimeTypes;
    }

    public String getValidVideoExtensions() {
        return validVideoExtensions;
    }

    public void setValidVideoExtensions(String validVideoExtensions) {
        this.validVideoExtensions = validVideoExtensions;
    }

    public String getValidVideoMimeTypes() {
        return validVideoMimeTypes;
    }

    public void setValidVideoMimeTypes(String validVideoMimeTypes) {
        this.validVideoMimeTypes = validVideoMimeTypes;
    }

}
