/*
 * Holds two integer counts, for written and stored contents, that Gson reads from a JSON result
 * under hyphenated keys.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MyContentsCountsResult(
    @Expose
    @SerializedName(value = "written-contents-count")
    val writtenCount: Int,
    @Expose
    @SerializedName(value = "stored-contents-count")
    val storedCount: Int
)
