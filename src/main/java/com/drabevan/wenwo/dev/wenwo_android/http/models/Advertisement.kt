/*
 * Holds one advertisement as Gson reads it from JSON, each property bound by @SerializedName to
 * its key.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Advertisement(
        @Expose @SerializedName("adv-id")
        var advId: Int,
        @Expose @SerializedName("img")
        var img: String,
        @Expose @SerializedName("type")
        var type: Int,
        @Expose @SerializedName("option0")
        var option0: String,
        @Expose @SerializedName("option1")
        var option1: String
)
