/*
 * Formats epoch-second timestamps and calendars as text in the device's default locale.
 */
package com.calsatec.mobile.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateTimeUtil {
    const val DATE_FORMAT = "dd/MM/yyyy"
    fun convertIntervalDate(intervalDate: Long?, formatDate: String): String {
        if (intervalDate == null) return ""
        val sdf = SimpleDateFormat(formatDate, Locale.getDefault())
        // Input is in seconds and is multiplied by 1000 for Date; null gives "" and a failed
        // reparse returns the raw number. For example, 0 with DATE_FORMAT gives "01/01/1970" in a
        // UTC time zone.
        val strDate = sdf.format(Date(intervalDate * 1000))
        val newDate = try {
            sdf.parse(strDate)!!
        } catch (e: Exception) {
            DebugLog.e(e.message + "")
            return intervalDate.toString()
        }
        return SimpleDateFormat(formatDate, Locale.getDefault()).format(newDate)
    }

    fun format(cal: Calendar, format: String): String {
        val date = SimpleDateFormat(format, Locale.getDefault())
        return date.format(cal.time)
    }

    val calendarToday: Calendar
        get() = Calendar.getInstance()
}
