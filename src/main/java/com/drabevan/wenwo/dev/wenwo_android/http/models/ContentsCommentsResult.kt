/*
 * Wraps the mutable list of Comment objects that Gson reads from the JSON key comments.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ContentsCommentsResult(

        @SerializedName("comments")
        @Expose
        val comments: MutableList<Comment>
)
