/*
 * Holds one content item as Gson parses it from a JSON object, with @SerializedName mapping each
 * hyphenated key to a property. Every property carries @Expose, so it is kept even when Gson is
 * set to handle only exposed fields. Author details, location parts (si, gu, dong), image data and
 * counters all sit in one flat object. The only nested data is user-title, a list of Title.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The var properties (certification, certificationColor, title, the view, like and comment counts,
 * and isLike) can be changed after parsing, and the rest stay fixed. The three counters are
 * strings, not numbers. Gson sets fields by reflection, so a key missing from the JSON can leave
 * null in a property typed non-null.
 */
data class Contents(

        @SerializedName("contents-stored-id")
        @Expose
        val storedId: String,

        @SerializedName("contents-id")
        @Expose
        val contentsId: String,

        @SerializedName("category")
        @Expose
        val category: String,

        @SerializedName("written-date-time")
        @Expose
        val writtenDateTime: String,

        @SerializedName("nick-name")
        @Expose
        val nickName: String,

        @SerializedName("wenwo-user-id")
        @Expose
        val userId: String,

        @SerializedName("position")
        @Expose
        val position: String?,

        @SerializedName("current-address")
        @Expose
        val currentAddress: String?,

        @SerializedName("level")
        @Expose
        val level: String?,

        @SerializedName("profile-image")
        @Expose
        val profileImage: String?,

        @SerializedName("certification-type")
        @Expose
        var certification: Int?,

        @SerializedName("certification-color")
        @Expose
        var certificationColor: String?,

        @SerializedName("directory")
        @Expose
        val directory: String?,

        @SerializedName("contents-image-count")
        @Expose
        val imageCount: Int?,

        @SerializedName("image-count")
        @Expose
        val imageCounts: Int?,

        @SerializedName("title")
        @Expose
        var title: String,

        @SerializedName("si")
        @Expose
        val si: String?,

        @SerializedName("gu")
        @Expose
        val gu: String?,

        @SerializedName("dong")
        @Expose
        val dong: String?,

        @SerializedName("main-image")
        @Expose
        val mainImage: String?,

        @SerializedName("view-count")
        @Expose
        var viewCount: String?,

        @SerializedName("like-count")
        @Expose
        var likeCount: String?,

        @SerializedName("comment-count")
        @Expose
        var commentCount: String?,

        @SerializedName("user-title")
        @Expose
        val userTitle: List<Title>,

        @SerializedName("is-like")
        @Expose
        var isLike: Boolean
)
