package com.drabevan.wenwo.dev.wenwo_android.utils

import android.util.Patterns

/**
 * Input rules of the sign-up and profile forms, and finding "@nickname" summons in texts.
 */
object DataCheck {

    /** A summon is "@" followed by a nickname; the match is the nickname without the "@". */
    private val SUMMON = Regex("(?<=@)[^\\s@]*")
    /** Text that ends inside a summon being typed. */
    private val SUMMON_AT_END = Regex("@[^\\s@]*$")
    /** 6 to 20 characters with at least one letter and one digit. */
    private val PASSWORD = Regex("^(?=.*[A-Za-z])(?=.*[0-9]).{6,20}$")
    /** 2 to 10 letters or digits of any script, no symbols or spaces. */
    private val NICKNAME = Regex("^[\\p{L}\\p{N}]{2,10}$")

    /**
     * matches() needs the whole string to be one address.
     */
    @JvmStatic
    fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /**
     * "abc123" passes; "abcdef" fails for lack of a digit, and "ab12" for length.
     */
    @JvmStatic
    fun isValidPassword(password: String): Boolean = PASSWORD.matches(password)

    @JvmStatic
    fun isValidNickName(nickname: String): Boolean = NICKNAME.matches(nickname)

    @JvmStatic
    fun hasSummonMatch(text: String): Boolean = SUMMON_AT_END.containsMatchIn(text)

    @JvmStatic
    fun findSummonMatches(text: String): Sequence<MatchResult>? = SUMMON.findAll(text)

    @JvmStatic
    fun findSummons(text: String): Sequence<MatchResult> = SUMMON.findAll(text)

    @JvmStatic
    fun findMentions(text: String): Sequence<MatchResult> = SUMMON.findAll(text)
}
