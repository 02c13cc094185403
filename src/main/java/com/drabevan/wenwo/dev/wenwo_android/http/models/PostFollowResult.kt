/*
 * Maps the is-followed JSON boolean into isFollow.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PostFollowResult (
        @SerializedName("is-followed")
        @Expose
        val isFollow: Boolean
)
