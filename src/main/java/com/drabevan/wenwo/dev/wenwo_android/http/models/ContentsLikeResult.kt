/*
 * Gson model for a like response: the like count as a string, plus an optional review-show flag.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ContentsLikeResult(
        @Expose
        @SerializedName("like-count")
        val likeCount: String,

        @Expose
        @SerializedName("review-show")
        val reviewShow: Boolean?
)
