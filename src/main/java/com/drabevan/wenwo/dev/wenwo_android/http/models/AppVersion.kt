/*
 * Holds the version string and the is-force flag, both read by Gson from their JSON keys.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AppVersion(
    @Expose
    @SerializedName("version")
    val version: String,
    @Expose
    @SerializedName("is-force")
    val isForce: Boolean
)
