/*
 * Holds the user id and token of a logout, keyed in JSON as "wenwo-user-id" and "wenwo-token".
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Logout {

    @Expose
    @SerializedName("wenwo-user-id")
    String wenwoAnonymousId;

    @Expose
    @SerializedName("wenwo-token")
    String wenwo_token;

    public String getWenwoAnonymousId() {
        return wenwoAnonymousId;
    }

    public void setWenwoAnonymousId(String wenwoAnonymousId) {
        this.wenwoAnonymousId = wenwoAnonymousId;
    }

    public String getWenwo_token() {
        return wenwo_token;
    }

    public void setWenwo_token(String wenwo_token) {
        this.wenwo_token = wenwo_token;
    }
}
