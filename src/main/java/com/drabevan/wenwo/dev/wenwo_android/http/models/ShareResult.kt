package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Fields use hyphenated JSON keys via SerializedName; both are nullable, so absent keys stay null.
 */
data class ShareResult (
        @Expose @SerializedName("share-id") val shareId:String?,
        @Expose @SerializedName("review-show") val reviewShow:Boolean?
)
