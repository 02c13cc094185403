package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * @file Event.kt
 * @brief Event
 */

data class Event(
    @SerializedName("event-id")
    @Expose
    val eventId :Int,
    @SerializedName("title")
    @Expose
    val title :String,
    @SerializedName("main-image")
    @Expose
    val mainImage :String,
    @SerializedName("is-closed")
    @Expose
    val isClosed :Boolean,
    @SerializedName("type")
    @Expose
    val type :Int,
    @SerializedName("origin-price")
    @Expose
    val originPrice :Int,
    @SerializedName("current-count")
    @Expose
    val currentCount :Int,
    @SerializedName("max-count")
    @Expose
    val maxCount :Int,
    @SerializedName("view-count")
    @Expose
    val viewCount :Int,
    @SerializedName("price")
    @Expose
    val price :Int,
    @SerializedName("local-price")
    @Expose
    val localPrice :String,
    @SerializedName("discounted-price")
    @Expose
    val discountedPrice :Int,
    @SerializedName("discounted-local-price")
    @Expose
    val discountedLocalPrice :String
)
