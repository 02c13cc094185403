package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * @file ContentsResults.kt
 * @brief Content list result
 * @details Returns contents results
 * @attention Put the json with {"contents":[]} to List<Contents> automatically.
 */

data class ContentsResults(

    @SerializedName("contents")
    @Expose
    val contentsList: List<Contents>,

    @SerializedName("access")
    @Expose
    val access :Boolean

)
