package com.drabevan.wenwo.dev.wenwo_android.utils

object TextUtil {

    /**
     * Java callers reach the object through this; it is TextUtil itself.
     */
    @JvmField
    val instance = this

    /**
     * "@#" is the marker that joins the fields of a post ("a@#@#b"); the user's own "@#" is
     * broken up to "@ #" before sending, so the post splits back into the fields it was made of.
     */
    @JvmStatic
    fun replaceAtWildcards(text: String): String = text.replace("@#", "@ #")
}
