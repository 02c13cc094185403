/*
 * Holds the token and user id an anonymous login returns; Gson reads both as strings from
 * hyphenated keys.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoginAnonymousResult(
    @Expose
    @SerializedName(value = "wenwo-token")
    val wenwoToken: String,
    @Expose
    @SerializedName(value = "wenwo-user-id")
    val wenwoAnonymousUserId: String
)
