/*
 * Holds the device-registration reply, which Gson maps from the hyphenated keys "wenwo-user-id",
 * "wenwo-uuid" and "wenwo-token" into the matching underscore-named fields; the accessors only
 * read and write them.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class RegisterDevice {
    /*
    *   sample json
    *       device-registration-info":{
                "wenwo-token" :"jwt값",     // JWT값을 반환함
                "wenwo-uuid":"값",
                "wenwo-user-id":"값"
    * */

    @SerializedName(value = "wenwo-user-id")
    @Expose()
    String wenwo_user_id;

    @SerializedName(value = "wenwo-uuid")
    @Expose()
    String wenwo_uuid;

    /**
     * Per the sample above, this key carries the JWT returned on registration; RefreshToken reads
     * the same key.
     */
    @SerializedName(value = "wenwo-token")
    @Expose()
    String wenwo_token;

    public String getWenwo_user_id() {
        return wenwo_user_id;
    }

    public void setWenwo_user_id(String wenwo_user_id) {
        this.wenwo_user_id = wenwo_user_id;
    }

    public String getWenwo_uuid() {
        return wenwo_uuid;
    }

    public void setWenwo_uuid(String wenwo_uuid) {
        this.wenwo_uuid = wenwo_uuid;
    }

    public String getWenwo_token() {
        return wenwo_token;
    }

    public void setWenwo_token(String wenwo_token) {
        this.wenwo_token = wenwo_token;
    }
}
