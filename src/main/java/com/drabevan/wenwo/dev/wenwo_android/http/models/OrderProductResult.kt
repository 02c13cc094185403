/*
 * Carries only the purchase-id string from a JSON response.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OrderProductResult(
        @SerializedName("purchase-id")
        @Expose
        val purchaseId: String
)
