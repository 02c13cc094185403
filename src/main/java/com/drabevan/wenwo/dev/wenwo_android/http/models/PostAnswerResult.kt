/*
 * Carries a title and a message, both nullable, so either key may be missing or null.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PostAnswerResult(
        @SerializedName("title")
        @Expose
        val title: String?,

        @SerializedName("msg")
        @Expose
        val msg: String?
)
