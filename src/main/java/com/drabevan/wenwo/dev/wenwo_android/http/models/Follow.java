/*
 * Maps the server's follow-state reply through Gson to a single primitive flag, which reads false
 * when the is-followed key is absent.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Follow {

    @SerializedName(value = "is-followed")
    @Expose
    boolean is_followed;

    public boolean isIs_followed() {
        return is_followed;
    }

    public void setIs_followed(boolean is_followed) {
        this.is_followed = is_followed;
    }
}
