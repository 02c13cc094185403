/*
 * Models a product listing as Gson parses it from JSON: a point string, a list of Banner entries
 * and a list of product summaries. Each property is bound to its JSON key through @SerializedName.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ProductResult(
        @Expose
        @SerializedName("point")
        var point: String,

        @Expose
        @SerializedName("banner")
        val bannerList: List<Banner>,

        @Expose
        @SerializedName("products")
        val productList: List<Product>
) {

    /**
     * A product summary; isLike is a var so its like state can be changed in place, while every
     * other field stays read-only.
     */
    data class Product(
            @Expose
            @SerializedName("product-id")
            val productId: String,
            @Expose
            @SerializedName("title")
            val title: String,
            @Expose
            @SerializedName("is-like")
            var isLike: Boolean,
            @Expose
            @SerializedName("point")
            val point: String,
            @Expose
            @SerializedName("main-image")
            val mainImage: String
    )

}
