/*
 * Holds one pushed message as Gson reads it from JSON; every field, the date included, stays a raw
 * string.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The id, external id, type and param0 values are kept as plain strings, so any parsing or
 * handling by type is left to the code that reads them.
 */
data class Message(
    @Expose
    @SerializedName(value = "id-num")
    val id: String,
    @Expose
    @SerializedName(value = "push-date-time")
    val date: String,
    @Expose
    @SerializedName(value = "title")
    val title: String,
    @Expose
    @SerializedName(value = "message")
    val message: String,
    @Expose
    @SerializedName(value = "external-id-num")
    val exid: String,
    @Expose
    @SerializedName(value = "type")
    val type: String,
    @Expose
    @SerializedName(value = "param0")
    val param: String)
