package com.drabevan.wenwo.dev.wenwo_android.utils

/**
 * Converts server texts (simplified Chinese) to the script of the app's language.
 */
object WenwoConverter {

    @JvmStatic
    fun convert(text: String): String = Utils.convertToLocaleChinese(text)!!

    @JvmStatic
    fun convertTitle(title: String): String = convert(title)

    /**
     * Null in gives null out; the other methods take non-null text only.
     */
    @JvmStatic
    fun convertText(text: String?): String? = Utils.convertToLocaleChinese(text)
}
