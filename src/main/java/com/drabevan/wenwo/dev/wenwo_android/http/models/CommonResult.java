package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the older endpoints: the outcome is the body's code (200 ok, 410 token expired),
 * the payload is under "result".
 */
@Keep
public class CommonResult<T> {
    /**
     * 0 when the body has no code. The type of result depends on the type the caller asks for.
     */
    @Expose
    @SerializedName(value = "code")
    int code;

    @Expose
    @SerializedName(value = "result")
    T result;

    public int getCode() {
        return code;
    }

    public T getResult() {
        return result;
    }
}
