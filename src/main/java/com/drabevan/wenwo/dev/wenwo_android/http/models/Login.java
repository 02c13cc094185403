/*
 * Models the JSON answer to a login: membership, nickname and terms flags, the session token and
 * user id, the profile image, and two push-message lists. The read messages are plain strings and
 * the unread ones are Message objects. Gson fills each field by its hyphenated key, and the
 * accessors only read and write the fields.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class Login {

    @Expose
    @SerializedName("is-nickname-set")
    boolean is_nickname_set;

    @SerializedName("is-terms-agree")
    boolean is_terms_agree;

    @Expose
    @SerializedName("is-member")
    boolean is_member;

    @Expose
    @SerializedName("wenwo-token")
    String wenwo_token;

    @Expose
    @SerializedName("wenwo-user-id")
    String wenwo_user_id;

    /**
     * Either list is null when its key is missing from the response, so callers check for null
     * before iterating.
     */
    @Expose
    @SerializedName("read-push-messages")
    List<String> readPushes;

    @Expose
    @SerializedName("unread-push-messages")
    List<Message> unReadPushes;

    @Expose
    @SerializedName("profile-image")
    String profileImage;

    public String getWenwo_token() {
        return wenwo_token;
    }

    public boolean is_member() {
        return is_member;
    }

    public void setIs_member(boolean is_member) {
        this.is_member = is_member;
    }

    public boolean is_nickname_set() {
        return is_nickname_set;
    }

    public void setIs_nickname_set(boolean is_nickname_set) {
        this.is_nickname_set = is_nickname_set;
    }

    public boolean isIs_terms_agree() {
        return is_terms_agree;
    }

    public void setIs_terms_agree(boolean is_terms_agree) {
        this.is_terms_agree = is_terms_agree;
    }

    public List<String> getReadPushes() {
        return readPushes;
    }

    public void setReadPushes(List<String> readPushes) {
        this.readPushes = readPushes;
    }

    public List<Message> getUnReadPushes() {
        return unReadPushes;
    }

    public void setUnReadPushes(List<Message> unReadPushes) {
        this.unReadPushes = unReadPushes;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setWenwo_token(String wenwo_token) {
        this.wenwo_token = wenwo_token;
    }

    public String getWenwo_user_id() {
        return wenwo_user_id;
    }

    public void setWenwo_user_id(String wenwo_user_id) {
        this.wenwo_user_id = wenwo_user_id;
    }
}
