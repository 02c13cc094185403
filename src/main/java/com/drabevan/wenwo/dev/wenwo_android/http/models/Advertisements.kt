/*
 * Wraps one Advertisement that the JSON nests under the key "advertisement".
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Advertisements(
        @Expose @SerializedName("advertisement")
        var advertisement: Advertisement)
