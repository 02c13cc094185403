/*
 * Receives the server's reply to a Facebook sign-in through Gson, binding each hyphenated key to a
 * package-private field that the public accessors read and assign.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class FacebookLogin {
    /**
     * The two flags are boxed Boolean, so a missing key leaves null, and unboxing it in a
     * condition would throw NullPointerException.
     */
    @SerializedName(value = "is-member")
    @Expose
    Boolean is_member;
    @SerializedName(value = "wenwo-token")
    @Expose
    String wenwo_token;
    @SerializedName(value = "user-id-num")
    @Expose
    String user_id_num;
    @SerializedName(value = "is-nickname-set")
    @Expose
    Boolean is_nickname_set;
    @SerializedName(value = "profile-image")
    @Expose
    String profile_image;

    /**
     * Accessor names repeat the underscored field names; for example, is_member is read through
     * getIs_member.
     */
    public Boolean getIs_member() {
        return is_member;
    }

    public void setIs_member(Boolean is_member) {
        this.is_member = is_member;
    }

    public String getWenwo_token() {
        return wenwo_token;
    }

    public void setWenwo_token(String wenwo_token) {
        this.wenwo_token = wenwo_token;
    }

    public String getUser_id_num() {
        return user_id_num;
    }

    public void setUser_id_num(String user_id_num) {
        this.user_id_num = user_id_num;
    }

    public Boolean getIs_nickname_set() {
        return is_nickname_set;
    }

    public void setIs_nickname_set(Boolean is_nickname_set) {
        this.is_nickname_set = is_nickname_set;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }
}
