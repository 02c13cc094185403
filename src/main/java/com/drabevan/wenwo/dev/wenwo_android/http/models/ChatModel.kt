/*
 * Wraps a mutable list of chat entries, each mapping hyphenated JSON keys to fields through Gson.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ChatModel(
    var chatList: ArrayList<Chat> = ArrayList()
) {
    /**
     * Every field has a default, so Chat() makes an empty entry with isMine false, and Kotlin also
     * emits a no-argument constructor.
     */
    data class Chat(
        @Expose
        @SerializedName("chat-id")
        var chatId: String = "",
        @Expose
        @SerializedName("type")
        var type: String = "",
        @Expose
        @SerializedName("content")
        var content: String = "",
        @Expose
        @SerializedName("is-mine")
        var isMine: Boolean = false,
        @Expose
        @SerializedName("date-time")
        var dateTime: String = ""
    )
}
