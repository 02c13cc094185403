/*
 * Holds a nullable isConfirm flag that stays null until something sets it.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models

data class ConciergeCodeCheck(
    var isConfirm: Boolean? = null
)
