/*
 * Gson model of a save reply; its count stays a String.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SaveContentsResult(
    @Expose @SerializedName("stored-count") val storedCount: String
)
