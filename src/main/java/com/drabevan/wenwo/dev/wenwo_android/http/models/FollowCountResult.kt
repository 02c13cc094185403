/*
 * Holds a user's following and follower counts, read by Gson from the "following-count" and
 * "follower-count" JSON keys.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FollowCountResult(
    // 팔로잉
    @SerializedName("following-count")
    @Expose
    val followingCount :Int,
    // 팔로워
    @SerializedName("follower-count")
    @Expose
    val followerCount :Int
)
