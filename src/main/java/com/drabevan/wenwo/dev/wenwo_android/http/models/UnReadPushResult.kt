package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Pairs the pushed messages with a list of string keys for messages already read, both from
 * hyphenated JSON fields.
 */
data class UnReadPushResult(
        @Expose @SerializedName("push-messages") val messages: List<Message>,
        @Expose @SerializedName("read-push-messages") val readMessages: List<String>
)
