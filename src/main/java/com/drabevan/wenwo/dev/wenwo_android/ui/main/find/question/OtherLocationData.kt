/*
 * Holds a location's name, code and integer type as one immutable value.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.find.question

data class OtherLocationData(
    val name: String,
    val code: String,
    val type: Int
)
