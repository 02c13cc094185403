/*
 * Holds the one token string that Gson maps from the "wenwo-token" key.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ChangeLangResult(
    @Expose
    @SerializedName("wenwo-token")
    val token: String
)
