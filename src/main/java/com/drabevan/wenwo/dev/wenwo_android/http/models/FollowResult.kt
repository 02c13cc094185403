package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * @file FollowResult.kt
 * @brief Following & Follower lists result
 */

data class FollowResult(

    @SerializedName("users")
    @Expose
    val userList: List<User>
)
