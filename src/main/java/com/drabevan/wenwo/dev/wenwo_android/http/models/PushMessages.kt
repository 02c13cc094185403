/*
 * Holds a list of push messages and a list of read entries as strings, both parsed by Gson from
 * hyphenated JSON keys.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PushMessages(
    @Expose
    @SerializedName("push-messages")
    val messages: List<PushMessage>,
    @Expose
    @SerializedName("read-push-messages")
    val reads: List<String>
) {
    /**
     * One message; the id, externalId and type fields are Int, date stays a string, and param may
     * be null. isRead is a var bound to the underscored key is_read rather than a hyphenated one.
     */
    data class PushMessage(
        @Expose @SerializedName("id-num") val id: Int,
        @Expose @SerializedName("push-date-time") val date: String,
        @Expose @SerializedName("title") val title: String,
        @Expose @SerializedName("message") val message: String,
        @Expose @SerializedName("external-id-num") val externalId: Int,
        @Expose @SerializedName("type") val type: Int,
        @Expose @SerializedName("param0") val param: String?,
        @Expose @SerializedName("is_read") var isRead: Boolean
    )
}
