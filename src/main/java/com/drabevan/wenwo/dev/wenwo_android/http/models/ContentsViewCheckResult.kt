package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * @file ContentsViewCheckResult.kt
 * @brief Per-category view check result
 */

data class ContentsViewCheckResult(
    // 카테고리마다 모두 별도로 true/false
    @SerializedName("category-1")
    @Expose
    var categroyAll :Boolean,

    @SerializedName("category0")
    @Expose
    var categroy0 :Boolean,

    @SerializedName("category1")
    @Expose
    var categroy1 :Boolean,

    @SerializedName("category2")
    @Expose
    var categroy2 :Boolean,

    @SerializedName("category3")
    @Expose
    var categroy3 :Boolean,

    @SerializedName("category4")
    @Expose
    var categroy4 :Boolean,

    @SerializedName("category5")
    @Expose
    var categroy5 :Boolean,

    @SerializedName("category6")
    @Expose
    var categroy6 :Boolean,

    @SerializedName("category7")
    @Expose
    var categroy7 :Boolean,

    @SerializedName("category8")
    @Expose
    var categroy8 :Boolean,

    @SerializedName("category9")
    @Expose
    var categroy9 :Boolean,

    @SerializedName("category10")
    @Expose
    var categroy10 :Boolean
)
