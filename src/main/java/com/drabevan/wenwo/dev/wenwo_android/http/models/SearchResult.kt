/*
 * Maps a question search reply: Gson fills list from the questions array, one SearchData per
 * question.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * list is mutable, so callers can add or remove entries after parsing.
 */
data class SearchResult(
    @Expose @SerializedName("questions") val list: MutableList<SearchData>
){

    /**
     * All fields are nullable, so keys an entry lacks read as null; counts stay strings, and only
     * title and content are reassignable.
     */
    data class SearchData(
        @Expose @SerializedName("question-id") val id: String?,
        @Expose @SerializedName("written-date-time") val time: String?,

        @Expose @SerializedName("directory") val directory: String?,

        @Expose @SerializedName("question-title") var title: String?,

        @Expose @SerializedName("si") val si: String?,

        @Expose @SerializedName("gu") val gu: String?,

        @Expose @SerializedName("dong") val dong: String?,

        @Expose @SerializedName("question-content") var content: String?,

        @Expose @SerializedName("type") val type: String?,

        @Expose @SerializedName("view-count") val viewCount: String?,

        @Expose @SerializedName("answer-count") val answerCount: String?,

        @Expose @SerializedName("type-param") val param: List<String>?

    )
}
