/*
 * Holds the JSON body of a join response: a token, a user id and a first-time flag. Gson reads
 * each one under its hyphenated key through the field annotations, and plain getters and setters
 * expose them.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Join {

    @Expose
    @SerializedName("wenwo-token")
    String wenwo_token;
    @Expose
    @SerializedName("wenwo-user-id")
    String wenwo_user_id;
    /**
     * A primitive, so it reads false when the key is absent from the response.
     */
    @Expose
    @SerializedName("is-first")
    boolean is_first;

    public String getWenwo_token() {
        return wenwo_token;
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

    public boolean isIs_first() {
        return is_first;
    }

    public void setIs_first(boolean is_first) {
        this.is_first = is_first;
    }
}
