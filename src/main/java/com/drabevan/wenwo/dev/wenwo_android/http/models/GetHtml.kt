package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A server-kept html page (or url) and its version; html is null when the stored version is
 * still current.
 */
data class GetHtml(
        @Expose @SerializedName("html") val html: String?,
        @Expose @SerializedName("version") val version: Int
)
