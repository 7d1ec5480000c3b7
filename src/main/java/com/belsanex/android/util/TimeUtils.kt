/*
 * Formats a timestamp given in seconds as a relative Chinese label, or as a full date once it is
 * over a year old. Each formatter lives in a ThreadLocal because SimpleDateFormat is not
 * thread-safe, so every thread gets its own instance. localTime checks the gap against thresholds
 * from year down to minute.
 */
package com.belsanex.android.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {
    private var ONE_MINUTE: Int = 60000
    private var ONE_HOUR: Int = 3600000
    private var ONE_DAY: Int = 86400000
    /**
     * A month counts as 30 days here, and a year as 365 days.
     */
    private var ONE_MONTH: Long = 2592000000L
    private var ONE_YEAR: Long = 31536000000L

    val hourFormater: ThreadLocal<SimpleDateFormat> = object : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue(): SimpleDateFormat {
            return SimpleDateFormat("HH:mm",Locale.CHINA)
        }
    }
    val dayFormater: ThreadLocal<SimpleDateFormat> = object : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue(): SimpleDateFormat {
            return SimpleDateFormat("MM-dd",Locale.CHINA)
        }
    }
    val yearFormater: ThreadLocal<SimpleDateFormat> = object : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue(): SimpleDateFormat {
            return SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CHINA)
        }
    }

    fun localTime(time: Long): String {
        // The input is in seconds; Date works in milliseconds.
        val newTime = time * 1000L
        val current = Date().time
        val msec = current - newTime
        // Example: a gap of 259200000 ms passes ONE_DAY but not ONE_MONTH, giving "3天前".
        return if (msec > ONE_YEAR) yearFormater.get().format(newTime)
        else if (msec > ONE_MONTH) "${msec / ONE_MONTH}个月前"
        else if (msec > ONE_DAY) "${msec / ONE_DAY}天前"
        else if (msec > ONE_HOUR) {
            // Between one and twenty-four hours, differing month-day strings mean the time fell on
            // the previous calendar day, so the 昨天 prefix is added.
            if (dayFormater.get().format(current) != dayFormater.get().format(newTime))
                "昨天${hourFormater.get().format(newTime)}"
            else hourFormater.get().format(newTime)
        } else if (msec > ONE_MINUTE) "${msec / ONE_MINUTE}分钟前"
        else "${msec / 1000L}秒前"
    }
}
