/*
 * Models an order history response: a list of orders plus a point value that may be absent or null
 * in the JSON.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The annotation strings such as date-time decide the binding, so the Kotlin names can differ from
 * the wire keys.
 */
data class OrderHistroyResult(

        @SerializedName("orders")
        @Expose
        val orders: List<Order>,

        @SerializedName("point")
        @Expose
        val point: String?
) {
    /**
     * One entry of the orders list; date and totalPoint stay strings, so callers parse times or
     * numbers themselves.
     */
    data class Order(

            @SerializedName("purchase-id")
            @Expose
            val purchaseId: String,

            @SerializedName("title")
            @Expose
            val title: String,

            @SerializedName("date-time")
            @Expose
            val date: String,

            @SerializedName("total-point")
            @Expose
            val totalPoint: String
    )
}
