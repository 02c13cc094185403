package com.drabevan.wenwo.dev.wenwo_android.http.models

/**
 * Both fields default to null, so an empty instance can be built and filled in later.
 */
data class SelectedChatUser(
        var brandId : String? = null,
        var code : String? = null
)
