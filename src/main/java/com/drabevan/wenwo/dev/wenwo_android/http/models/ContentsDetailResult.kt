/*
 * Maps a JSON response describing one piece of content onto Kotlin objects through Gson: its
 * author, location, counters, flags and an ordered list of body blocks. Every key is hyphenated,
 * so each property names its key with @SerializedName. Every field also carries @Expose, which
 * only matters when Gson is built to skip fields without it.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Comment, view and like counts are kept as strings, so any arithmetic needs parsing first. Title,
 * certification, comment and like counts, and the like and store flags are var, so they can be
 * changed in place after parsing. Gson sets fields reflectively, so a non-null type does not stop
 * a missing key from leaving null.
 */
data class ContentsDetailResult(

        @Expose
        @SerializedName("contents-id")
        val contentsId : String,

        @Expose
        @SerializedName("nick-name")
        val nickName : String,

        @Expose
        @SerializedName("wenwo-user-id")
        val wenwoUserId: String,

        @Expose
        @SerializedName("level")
        val level: String,

        @Expose
        @SerializedName("profile-image")
        val profileImage: String,

        @Expose
        @SerializedName("certification-type")
        var certification: Int?,

        @Expose
        @SerializedName("certification-color")
        var certificationColor : String?,

        @Expose
        @SerializedName("directory")
        val directory : String,

        @Expose
        @SerializedName("category")
        val category : String,

        @Expose
        @SerializedName("position")
        val position : String,

        @Expose
        @SerializedName("title")
        var title : String,

        @Expose
        @SerializedName("route")
        val route : String,

        @Expose
        @SerializedName("written-date-time")
        val writtenDateTime : String,

        @Expose
        @SerializedName("si")
        val si : String?,

        @Expose
        @SerializedName("gu")
        val gu : String?,

        @Expose
        @SerializedName("dong")
        val dong : String?,

        @Expose
        @SerializedName("main-image")
        val mainImage : String,

        @Expose
        @SerializedName("comment-count")
        var commentCount : String,

        @Expose
        @SerializedName("view-count")
        val viewCount : String,

        @Expose
        @SerializedName("like-count")
        var likeCount : String,

        @Expose
        @SerializedName("is-like")
        var isLike : Boolean,

        @Expose
        @SerializedName("is-stored")
        var isStored : Boolean,

        @Expose()
        @SerializedName("user-title")
        val titles : List<Title>,

        @Expose
        @SerializedName("contents-detail")
        val contentsDetails : List<ContentsDetail>
    ) {

    // One block of the content body. Its type is a plain string, not an enum, so unknown values
    // pass parsing unchecked. The id and ratio may be absent, so callers must handle null.
    data class ContentsDetail(
            @Expose
            @SerializedName("contents-detail-id")
            var contentsDetailId : String?,

            @Expose
            @SerializedName("content")
            var content : String,

            @Expose
            @SerializedName("type")
            var type : String,

            @Expose
            @SerializedName("ratio")
            var ratio : Float?
    )
}
