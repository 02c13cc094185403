/*
 * Holds a parsed answer-detail response: the answer itself in the nested Answer class, its like
 * and comment counts, and its comment list. Each field is bound to a hyphenated JSON key by
 * @SerializedName. @Expose marks the fields that a Gson built with
 * excludeFieldsWithoutExposeAnnotation reads and writes. state has no @Expose, so such a Gson
 * skips it and it stays at 0 for local use.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson sets these fields by reflection and does not check Kotlin nullability, so a missing
 * "comments" key can leave answerCommentList null despite its non-null type.
 */
data class AnswerDetailResult(
    @Expose
    @SerializedName("answer")
    var answer: Answer?,
    @Expose
    @SerializedName("like-count")
    var answerLikeCount: Int?,
    @Expose
    @SerializedName("comment-count")
    var answerCommentCount: Int?,
    @Expose
    @SerializedName("comments")
    var answerCommentList: List<Comment>,
    var state : Int = 0
) {

    /**
     * Defaults such as isAuto = false apply only when this class is built in Kotlin, because Gson
     * allocates it without calling this constructor, so absent keys leave those fields null.
     */
    data class Answer(
        @Expose
        @SerializedName("is-question-adopted")
        var isQuestionAdopted: Boolean,
        @Expose
        @SerializedName("question-title")
        var questionTitle: String,
        @Expose
        @SerializedName("question-user-id")
        var questionUserId: String,
        @Expose
        @SerializedName("question-answer-id")
        var questionAnswerIdNum: Int,
        @Expose
        @SerializedName("is-adopted")
        var adopted: Boolean,
        @Expose
        @SerializedName("answer-id")
        var answerIdNum: Int,

        @Expose
        @SerializedName("written-date-time")
        var writtenDateTime: String,
        @Expose
        @SerializedName("content")
        var content: String,
        @Expose
        @SerializedName("current-address")
        var currentAddress: Int,
        @Expose
        @SerializedName("position")
        var position: Int,
        @Expose
        @SerializedName("wenwo-user-id")
        var wenwoUserId: String,
        @Expose
        @SerializedName("nick-name")
        var nickName: String,
        @Expose
        @SerializedName("profile-image")
        var profileImage: String?,
        @Expose
        @SerializedName("certification-type")
        var certification: Int?,
        @Expose
        @SerializedName("certification-color")
        var certificationColor: String?,
        @Expose
        @SerializedName("level")
        var level: Int,
        @Expose
        @SerializedName("user-title")
        var userTitle: List<Title>,
        @Expose
        @SerializedName("images")
        var images: List<String>? = null,
        @Expose
        @SerializedName("is-answer-like")
        var answerLike: Boolean? = null,
        @Expose
        @SerializedName("is-auto")
        var isAuto: Boolean? = false
    )
}
