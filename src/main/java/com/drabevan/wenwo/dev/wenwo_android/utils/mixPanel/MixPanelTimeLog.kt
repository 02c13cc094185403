/*
 * Writes a labeled duration to Timber's debug log, turning a millisecond span into seconds through
 * a static helper that Java can call without an instance.
 */
package com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel

import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone

import timber.log.Timber

class MixPanelTimeLog {

    private val timeZone = TimeZone.getTimeZone("Asia/Seoul")
    private var calendar: GregorianCalendar = GregorianCalendar(timeZone)

    private var hour: String = calendar.get(Calendar.HOUR).toString()




    companion object {
        // Logs the elapsed time between start and end in seconds
        @JvmStatic
        fun logDuration(str : String, start : Long, end : Long) {
            // Divides in floating point so fractions survive: start 1000 and end 3500 give 2.5. If
            // end is before start, the result is negative.
            val tmp = ((end - start).toDouble() / 1000.0).toDouble()

            Timber.d("MixPanel Duration  $str $tmp" + "초")
        }
    }

}
