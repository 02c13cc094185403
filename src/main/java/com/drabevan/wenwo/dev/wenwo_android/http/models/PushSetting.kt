/*
 * Models push-notification settings for Gson, binding each property to a hyphenated JSON key; the
 * do-not-disturb range stays one unparsed string beside its on and reverse flags.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All properties are vals, so change a setting through copy.
 */
data class PushSetting(
    @Expose @SerializedName("is-push-on") val isPushOn: Boolean,
    @Expose @SerializedName("answerer-push-directory") val answererPushDir: String,
    @Expose @SerializedName("is-answerer-push-on") val isAnswererPushOn: Boolean,
    @Expose @SerializedName("answerer-push-count") val answererPushCount: Int,
    @Expose @SerializedName("do-not-disturb-time") val doNotDisterbTimeRange: String,
    @Expose @SerializedName("do-not-disturb-time-on") val donNotDisturbTimeOn: Boolean,
    @Expose @SerializedName("is-do-not-disturb-time-reverse") val reversed: Boolean
)
