/*
 * Holds one order's details parsed from hyphenated JSON keys, keeping every value, the coupon
 * image included, as a plain string.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Properties bind through their SerializedName keys rather than their own names, so only editing
 * those key strings changes which JSON field fills each property.
 */
data class OrderDetailResult(
        @SerializedName("purchase-id")
        @Expose
        val purchaseId: String,

        @SerializedName("state")
        @Expose
        val state: String,

        @SerializedName("coupon-img")
        @Expose
        val couponImage: String,

        @SerializedName("nick-name")
        @Expose
        val nickName: String
)
