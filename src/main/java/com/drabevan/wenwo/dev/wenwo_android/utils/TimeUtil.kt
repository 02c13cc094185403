package com.drabevan.wenwo.dev.wenwo_android.utils

import java.util.Calendar

object TimeUtil {

    @JvmField
    val instance = this

    /** Late night is from 23:00 to before 07:00, when answers take longer to come. */
    fun isLateNight(): Boolean {
        // Device local time; hours 23 and 0 to 6 count.
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        return hour >= 23 || hour < 7
    }
}
