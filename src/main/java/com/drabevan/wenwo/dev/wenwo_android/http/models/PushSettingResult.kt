/*
 * Mirrors PushSetting's seven JSON keys and property names for Gson.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only the answerer directory and count are var, so they can be changed in place after parsing.
 */
data class PushSettingResult (
    @Expose @SerializedName("is-push-on") val isPushOn: Boolean,
    @Expose @SerializedName("answerer-push-directory") var answererPushDir: String,
    @Expose @SerializedName("is-answerer-push-on") val isAnswererPushOn: Boolean,
    @Expose @SerializedName("answerer-push-count") var answererPushCount: Int,
    @Expose @SerializedName("do-not-disturb-time") val doNotDisterbTimeRange: String,
    @Expose @SerializedName("do-not-disturb-time-on") val donNotDisturbTimeOn: Boolean,
    @Expose @SerializedName("is-do-not-disturb-time-reverse") val reversed: Boolean
)
