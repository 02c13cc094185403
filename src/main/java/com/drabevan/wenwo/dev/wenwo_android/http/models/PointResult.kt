/*
 * Models a point response: the current point value as a string, a list of Banner items, and a list
 * of point log entries.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The point key fills the single value, while the separate points key fills the log list.
 */
data class PointResult(
        @SerializedName("point")
        @Expose
        val point: String,

        @SerializedName("banner")
        @Expose
        val banners: List<Banner>,

        @SerializedName("points")
        @Expose
        val points: List<Point>
) {
    /**
     * One log entry whose id comes from the point-log-id key and whose amount stays a string.
     */
    data class Point(
            @SerializedName("point-log-id")
            @Expose
            val id: String,

            @SerializedName("name")
            @Expose
            val name: String,

            @SerializedName("point")
            @Expose
            val point: String
    )
}
