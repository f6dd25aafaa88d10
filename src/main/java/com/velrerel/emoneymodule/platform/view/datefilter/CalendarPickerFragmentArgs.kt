/*
 * Rebuilds the calendar picker's navigation arguments from a Bundle through the static fromBundle
 * factory, reading three required string keys and two optional ones into an immutable data class.
 * Each required key must be present and hold a non-null string, or the factory throws
 * IllegalArgumentException before any object is built.
 */
package com.velrerel.emoneymodule.platform.view.datefilter

import android.os.Bundle
import androidx.navigation.NavArgs

data class CalendarPickerFragmentArgs(
    val pickMode: String,
    val dateType: String,
    val source : String,
    val fromDate : String? =null,
    val minDate : String? =null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CalendarPickerFragmentArgs {
            // Points the bundle at this class's loader before any value is read, so unparceling
            // uses the app's classes.
            bundle.classLoader = CalendarPickerFragmentArgs::class.java.classLoader
            // The same check applies to every required key: an absent key and a key stored with a
            // null value both throw, with separate messages telling the two cases apart.
            val __pickMode: String?
            if (bundle.containsKey("pick_mode")) {
                __pickMode = bundle.getString("pick_mode")
                if (__pickMode == null) {
                    throw IllegalArgumentException("Argument \"pick_mode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"pick_mode\" is missing and does not have an android:defaultValue")
            }
            val __dateType: String?
            if (bundle.containsKey("date_type")) {
                __dateType = bundle.getString("date_type")
                if (__dateType == null) {
                    throw IllegalArgumentException("Argument \"date_type\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"date_type\" is missing and does not have an android:defaultValue")
            }
            val __source: String?
            if (bundle.containsKey("source")) {
                __source = bundle.getString("source")
                if (__source == null) {
                    throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
            }
            // Optional keys never throw: an absent key and a stored null both give null, which
            // matches the constructor default.
            val __fromDate = if (bundle.containsKey("fromDate")) bundle.getString("fromDate") else null
            val __minDate = if (bundle.containsKey("minDate")) bundle.getString("minDate") else null

            return CalendarPickerFragmentArgs(
                pickMode = __pickMode,
                dateType = __dateType,
                source = __source,
                fromDate = __fromDate,
                minDate = __minDate
            )
        }
    }
}
