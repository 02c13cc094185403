package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * @file EventList.kt
 * @brief Event list
 */

data class EventList(
    @SerializedName("events")
    @Expose
    var events: ArrayList<Event>
)
