/*
 * Gson target for a JSON object with three hyphenated keys, mapped by @SerializedName into string
 * fields for a token, a user id and a profile image value, each reached through a plain getter and
 * setter.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class FacebookJoin {
    @Expose
    @SerializedName(value = "wenwo-token")
    String wenwo_token;

    @Expose
    @SerializedName(value = "wenwo-user-id")
    String user_id_num;

    @Expose
    @SerializedName(value = "profile-image")
    String profile_image;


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

    public String getProfile_image() {
        return profile_image;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }
}
