/*
 * Gson models for a response with an access flag and a list of brands under "concierge-brands".
 * Each @SerializedName maps a hyphenated JSON key onto a Kotlin property.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import org.json.JSONArray

data class AdoptCheck(
    @Expose
    @SerializedName("access")
    var access: Boolean = false,
    @Expose
    @SerializedName("concierge-brands")
    var conciergeBrands: ArrayList<ConcierageBrand>
) {
    data class ConcierageBrand(
        @Expose
        @SerializedName("brand-id")
        var brandId: String = "",
        @Expose
        @SerializedName("logo-url")
        var logoUrl: String = "",
        @Expose
        @SerializedName("is-unread-message-exist")
        var isUnRead: Boolean = false,
        @Expose
        @SerializedName("input-form")
        var inputFormList: ArrayList<InputForm>? = null,
        @Expose
        @SerializedName("input")
        var input: JSONArray = JSONArray(),
        @Expose
        @SerializedName("duration")
        var duration: String = "",
        @Expose
        @SerializedName("start-date")
        var startDate: String = "",
        var code: String = ""
    ) {
        /**
         * Pair of strings read from the "start" and "end" keys.
         */
        data class Input(
            @Expose
            @SerializedName("start")
            var start: String = "",
            @Expose
            @SerializedName("end")
            var end: String = ""
        )

        /**
         * One entry of inputFormList, with a type and a label string; inputFormList itself stays
         * null when "input-form" is absent.
         */
        data class InputForm(
            @Expose
            @SerializedName("type")
            var type: String,
            @Expose
            @SerializedName("label")
            var label: String
        )
    }
}
