/*
 * Maps the is-push-on reply through Gson to a boxed flag, which stays null, not false, when the
 * key is missing.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class GetPush {

    @SerializedName(value = "is-push-on")
    @Expose
    Boolean isPushOn;

    public Boolean getPushOn() {
        return isPushOn;
    }

    public void setPushOn(Boolean pushOn) {
        isPushOn = pushOn;
    }
}
