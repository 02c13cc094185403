/*
 * Maps one comment entry from the server response to plain fields through Gson, using the
 * @SerializedName keys. The getters and setters only read and assign those fields. Unlike the
 * question and answer models, it has no parcel support.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class DetailComment {

    @SerializedName(value = "certification-color")
    @Expose
    public String certificationColor;

    /**
     * Primitive int, so a response without this key leaves 0 rather than null.
     */
    @SerializedName(value = "certification-type")
    @Expose
    public int certification;

    @SerializedName(value = "wenwo-user-id")
    @Expose
    public String wenwoUserId;

    /**
     * These keys carry a user- prefix, unlike the nick-name and profile-image keys of the answer
     * and question models, so the JSON names cannot be shared between them.
     */
    @SerializedName(value = "user-nick-name")
    @Expose
    public String userNickName;

    @SerializedName(value = "user-profile-image")
    @Expose
    public String userProfileImage;

    /**
     * Boxed Integer, so an absent id stays null; unboxing it to int would throw.
     */
    @SerializedName(value = "comment-id")
    @Expose
    public Integer commentId;

    @SerializedName(value = "written-date-time")
    @Expose
    public String writtenDateTime;

    @SerializedName(value = "comment-content")
    @Expose
    public String commentContent;

    public String getCertificationColor() {
        return certificationColor;
    }

    public void setCertificationColor(String certificationColor) {
        this.certificationColor = certificationColor;
    }

    public int getCertification() {
        return certification;
    }

    public void setCertification(int certification) {
        this.certification = certification;
    }

    public String getWenwoUserId() {
        return wenwoUserId;
    }

    public void setWenwoUserId(String wenwoUserId) {
        this.wenwoUserId = wenwoUserId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserProfileImage() {
        return userProfileImage;
    }

    public void setUserProfileImage(String userProfileImage) {
        this.userProfileImage = userProfileImage;
    }

    public Integer getCommentId() {
        return commentId;
    }

    public void setCommentId(Integer commentId) {
        this.commentId = commentId;
    }

    public String getWrittenDateTime() {
        return writtenDateTime;
    }

    public void setWrittenDateTime(String writtenDateTime) {
        this.writtenDateTime = writtenDateTime;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

}
