/*
 * Wraps one string that Gson maps to and from the JSON key "wenwo-token"; @Keep stops code
 * shrinking from renaming or removing the class.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class RefreshToken {

    @SerializedName(value = "wenwo-token")
    @Expose
    String wenwo_token;


    public String getWenwo_token() {
        return wenwo_token;
    }

    public void setWenwo_token(String wenwo_token) {
        this.wenwo_token = wenwo_token;
    }
}
