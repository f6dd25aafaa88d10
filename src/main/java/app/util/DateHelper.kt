package app.util

import android.text.format.DateUtils
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateHelper {

    /** param dateStr: String date to parse
     ** param neededFormat: String time pattern, amString or pmString is appended to it
     */
    fun formatWithAmPm(
        dateStr: String,
        amString: String,
        pmString: String,
        neededFormat: String = "hh:mm "
    ): String {
        return try {
            // A string that does not match the ISO-like pattern makes parseDate return null, so
            // this throws and the function returns an empty string.
            val dateTime = parseDate(dateStr)!!
            val sdf: DateFormat = SimpleDateFormat(neededFormat, Locale.ENGLISH)
            // The pattern's trailing space separates the time from the suffix, e.g. 14:05 gives
            // "02:05 " plus pmString.
            sdf.format(dateTime) + if (isAm(dateTime)) amString else pmString
        } catch (ex: Exception) {
            ex.printStackTrace()
            ""
        }
    }

    fun parseDate(dateStr: String): Date? {
        return try {
            // Fixed English locale keeps digit parsing stable whatever the device locale is.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale("en"))
            sdf.parse(dateStr)
        } catch (ex: Exception) {
            null
        }
    }

    fun getMinutesBetween(d1: Date?, d2: Date?): Long {
        if (d1 == null || d2 == null) return -1
        // Calculate difference in milliseconds
        val dfirst = Calendar.getInstance()
        val dlast = Calendar.getInstance()
        dfirst.time = d1
        dlast.time = d2

        // Start time in milliseconds
        val mStartTime = dfirst.timeInMillis

        // End time in milliseconds
        val mEndTime = dlast.timeInMillis
        val diff = mEndTime - mStartTime

        // Calculate time difference in seconds
        val diffSeconds = diff / 1000
        // Calculate time difference in minutes
        val diffMinutes = diff / (60 * 1000)
        // Calculate time difference in hours
        val diffHours = diff / (60 * 60 * 1000)
        // Calculate time difference in days
        val diffDays = diff / (24 * 60 * 60 * 1000)
        // Result keeps the sign (negative when d2 is before d1) and truncates toward zero, e.g. a
        // 90 s gap gives 1 and -90 s gives -1. The -1 for a null input cannot be told apart from a
        // real one-minute backward gap.
        return diffMinutes
    }

    fun getSecondsBetween(d1: Date?, d2: Date?): Long {
        if (d1 == null || d2 == null) return -1
        // Calculate difference in milliseconds
        val dfirst = Calendar.getInstance()
        val dlast = Calendar.getInstance()
        dfirst.time = d1
        dlast.time = d2

        // Start time in milliseconds
        val mStartTime = dfirst.timeInMillis

        // End time in milliseconds
        val mEndTime = dlast.timeInMillis
        val diff = mEndTime - mStartTime
        // Sign is dropped, so argument order does not matter here, unlike getMinutesBetween which
        // keeps the sign.
        return Math.abs(diff / 1000)
    }

    fun isAm(dateTime: Date): Boolean {
        val calendar = Calendar.getInstance()
        calendar.time = dateTime
        return calendar.get(Calendar.AM_PM) == Calendar.AM
    }

    fun isToday(startDateStr: String): Boolean {
        // Without an explicit locale, parsing follows the device default, unlike parseDate.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        return try {
            val mDate = sdf.parse(startDateStr)
            DateUtils.isToday(mDate.time)
        } catch (e: ParseException) {
            e.printStackTrace()
            false
        }
    }

    fun isYesterday(startDateStr: String): Boolean {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        return try {
            val mDate = sdf.parse(startDateStr)
            // The parsed date is moved back by one day before comparing with today
            DateUtils.isToday(mDate.time - DateUtils.DAY_IN_MILLIS)
        } catch (e: ParseException) {
            e.printStackTrace()
            false
        }
    }

}
