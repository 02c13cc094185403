/*
 * Gson model with one nullable flag read from the "review-show" JSON key.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AdoptAnswerResult(
    @Expose
    @SerializedName("review-show")
    val reviewShow: Boolean?
)
