package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson fills these by reflection, so non-null fields like nickName or titleList can still be null
 * when the key is missing. Only certification and certificationColor are var, so they can be
 * changed after parsing.
 */
data class User(
        @Expose @SerializedName("wenwo-user-id") val userId: String,
        @Expose @SerializedName("nick-name") val nickName: String,
        @Expose @SerializedName("profile-image") val profileImage: String,
        @Expose @SerializedName("certification-type") var certification: Int?,
        @Expose @SerializedName("certification-color") var certificationColor: String?,
        @Expose @SerializedName("position") val position: Int?,
        @Expose @SerializedName("current-address") val currentAddress: Int,
        @Expose @SerializedName("user-title") val titleList: List<Title>,
        @Expose @SerializedName("level") val level: Int,
        @Expose @SerializedName("question-count") val questionCount: Int,
        @Expose @SerializedName("answer-count") val answerCount: Int,
        @Expose @SerializedName("contents-count") val contentsCount: Int
)
