package com.drabevan.wenwo.dev.wenwo_android.utils

import android.content.res.Resources
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.zqc.opencc.android.lib.ChineseConverter
import com.zqc.opencc.android.lib.ConversionType
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Screen, date, count and Chinese-script helpers shared by the screens and the requests.
 */
object Utils {

    /**
     * Java callers reach the object through this; it is Utils itself.
     */
    @JvmField
    val instance = this

    /**
     * About 1.778, 2.0 and 2.056.
     */
    private const val WIDESCREEN_RATIO = 16f / 9f
    private const val TALL_ASPECT_RATIO = 18.5f / 9f
    private const val TWO_TO_ONE_RATIO = 18f / 9f

    /** Subdomain of the share pages for the app's current language: kr, tw, hk or cn. */
    val localeCode: String
        get() {
            val locale = WenwoApplication.context.resources.configuration.locale
            return when {
                // Language is checked first, so Korean in any country gives kr; English or any
                // other locale gives cn.
                locale.language == "ko" -> "kr"
                locale.country == "TW" -> "tw"
                locale.country == "HK" -> "hk"
                else -> "cn"
            }
        }

    /**
     * Server texts are written in simplified Chinese; for a traditional-Chinese locale (Taiwan or
     * Hong Kong) they are converted, any other locale gets them unchanged.
     */
    @JvmStatic
    fun convertToLocaleChinese(text: String?): String? {
        if (text == null) return null
        val context = WenwoApplication.context
        val country = context.resources.configuration.locale.country
        // Hong Kong gets the Taiwan conversion as well.
        return if (country == "TW" || country == "HK") ChineseConverter.convert(text, ConversionType.S2TW, context) else text
    }

    /**
     * For example, 16 dp at density 2.625 gives 42 px.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int = Math.round(dp * Resources.getSystem().displayMetrics.density)

    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun getWidescreenRatio(): Float = WIDESCREEN_RATIO

    @JvmStatic
    fun getTallAspectRatio(): Float = TALL_ASPECT_RATIO

    @JvmStatic
    fun getTwoToOneRatio(): Float = TWO_TO_ONE_RATIO

    /**
     * Long side over short side of the screen, as one of the known ratios when it is within 0.05
     * of it; any other screen returns its own ratio, which matches none of them.
     */
    @JvmStatic
    fun getScreenAspectRatio(): Float {
        val metrics = Resources.getSystem().displayMetrics
        // For example, 1080 x 2220 gives 2.056 and 1080 x 1920 gives 1.778, in either orientation.
        val ratio = Math.max(metrics.widthPixels, metrics.heightPixels).toFloat() / Math.min(metrics.widthPixels, metrics.heightPixels)
        // Order matters: 2.0 and 2.056 are only 0.056 apart, so a ratio of 2.03 is near both and
        // is taken as 2:1.
        return listOf(WIDESCREEN_RATIO, TWO_TO_ONE_RATIO, TALL_ASPECT_RATIO).firstOrNull { Math.abs(it - ratio) < 0.05f } ?: ratio
    }

    /** Start date ("yyyy-MM-dd") of the last [months] months; -1 means no limit and gives "". */
    @JvmStatic
    fun getDateMonthsAgo(months: Int): String {
        // Any negative number, not only -1, gives "".
        if (months < 0) return ""
        // Locale.US keeps the digits and layout fixed whatever the app language.
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(monthsAgo(months))
    }

    /** "yyyy.MM.dd ~ yyyy.MM.dd" for the last [months] months; -1 (no limit) gives "~ today". */
    @JvmStatic
    fun getDateRangeText(months: Int): String {
        val format = SimpleDateFormat("yyyy.MM.dd", Locale.US)
        val today = format.format(Date())
        // Both ends are in the device's time zone; any negative number gives the open range.
        return if (months < 0) "~ $today" else format.format(monthsAgo(months)) + " ~ " + today
    }

    /** Counts from 1000 up are shortened to one decimal with a k, e.g. 1530 -> "1.5k". */
    @JvmStatic
    fun formatCount(count: Int): String =
            if (count < 1000) count.toString() else String.format(Locale.US, "%.1fk", count / 1000.0)

    private fun monthsAgo(months: Int): Date {
        val calendar = Calendar.getInstance()
        // Calendar clamps the day: from day 31, one month back into a 30-day month lands on day
        // 30.
        calendar.add(Calendar.MONTH, -months)
        return calendar.time
    }
}
