/*
 * Pairs a question-answer id with a star value, both kept as strings, under hyphenated JSON keys.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AutoReview (
	@Expose
	@SerializedName("question-answer-id")
	val questionAnserId : String,
	@Expose
	@SerializedName("star")
	val star : String
)
