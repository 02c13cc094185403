package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Maps a response's numeric state and message; Gson can leave these null despite non-null types.
 */
data class StateResult (
        @Expose @SerializedName("state") val state: Int,
        @Expose @SerializedName("msg") val msg: String
)
