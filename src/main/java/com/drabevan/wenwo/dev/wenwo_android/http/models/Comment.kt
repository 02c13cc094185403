/*
 * Describes one comment: its author's id, nickname, optional image and certification, plus the
 * comment's id, time, text and summoned users.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only profileImage may be null and no field has a default, so Kotlin callers must pass every
 * value; certification, certificationColor and content can be reassigned.
 */
data class Comment (
	@Expose
	@SerializedName("wenwo-user-id")
	val userId : String,
	@Expose
	@SerializedName("nick-name")
	val nickname : String,
	@Expose
	@SerializedName("profile-image")
	val profileImage : String?,
	@Expose
	@SerializedName("certification-type")
	var certification : Int,
	@Expose
	@SerializedName("certification-color")
	var certificationColor : String,
	@Expose
	@SerializedName("comment-id")
	val commentId : Int,
	@Expose
	@SerializedName("written-date-time")
	val writtenDateTime : String,
	@Expose
	@SerializedName("content")
	var content : String,
	@Expose
	@SerializedName("summon-users")
	val summonUsers : List<User>
)
