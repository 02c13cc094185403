/*
 * Describes one product as Gson parses it from JSON, with each property bound to a hyphenated key
 * through @SerializedName. ProductDetail holds the product's text, image strings and counters, and
 * nests a list of Option entries. Counts and points arrive as strings, so they need converting
 * before any arithmetic. isProductLike is the only var, so it can be updated on the parsed object
 * without making a copy.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ProductDetail(
        @Expose
        @SerializedName("product-id")
        val productId: String,
        @Expose
        @SerializedName("title")
        val title: String,
        @Expose
        @SerializedName("description")
        val description: String,
        @Expose
        @SerializedName("main-image")
        val mainImage: String,
        @Expose
        @SerializedName("delivery-point")
        val deliveryPoint: String,
        @Expose
        @SerializedName("images")
        val images: List<String>,
        @Expose
        @SerializedName("options")
        val options: List<Option>,
        @Expose
        @SerializedName("is-product-like")
        var isProductLike: Boolean,
        @Expose
        @SerializedName("comment-count")
        val commentCount: String,
        @Expose
        @SerializedName("like-count")
        val likeCount: String
) {
    /**
     * One entry of options; point and count are strings here as well, and every field is
     * read-only.
     */
    data class Option(
            @Expose
            @SerializedName("option-id")
            val optionId: String,
            @Expose
            @SerializedName("name")
            val name: String,
            @Expose
            @SerializedName("value")
            val value: String,
            @Expose
            @SerializedName("point")
            val point: String,
            @Expose
            @SerializedName("count")
            val count: String
    )
}
