/*
 * Rebuilds the date filter sheet's arguments from a Bundle. The date_list array and the source
 * string are required, and two boolean flags fall back to defaults when their keys are absent.
 */
package com.velrerel.emoneymodule.platform.view.datefilter

import android.os.Bundle
import androidx.navigation.NavArgs
import com.velrerel.emoneymodule.platform.view.servicesfilter.data.FilterUiItemDataModel

data class DateFilterBottomSheetArgs(
    val dateList: Array<FilterUiItemDataModel>,
    val source: String,
    val allowUnselectAll: Boolean = false,
    val mandatorySelectionMode: Boolean = true
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DateFilterBottomSheetArgs {
            // This is set before reading so that the parcelable elements of date_list are
            // unparceled with this module's classes.
            bundle.classLoader = DateFilterBottomSheetArgs::class.java.classLoader
            val __dateList: Array<FilterUiItemDataModel>
            if (bundle.containsKey("date_list")) {
                // A stored null array throws IllegalArgumentException. Each element is cast with
                // as, so an element of another Parcelable type throws ClassCastException instead.
                __dateList = bundle.getParcelableArray("date_list")?.map { it as FilterUiItemDataModel }?.toTypedArray()
                    ?: throw IllegalArgumentException("Argument \"date_list\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"date_list\" is missing and does not have an android:defaultValue")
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
            // Each flag is read only when its key exists, because getBoolean returns false for a
            // missing key; with this check a missing mandatory_selection_mode yields true, as the
            // constructor default does.
            val __allowUnselectAll = if (bundle.containsKey("allow_unselect_all")) bundle.getBoolean("allow_unselect_all") else false
            val __mandatorySelectionMode = if (bundle.containsKey("mandatory_selection_mode")) bundle.getBoolean("mandatory_selection_mode") else true
            return DateFilterBottomSheetArgs(
                dateList = __dateList,
                source = __source,
                allowUnselectAll = __allowUnselectAll,
                mandatorySelectionMode = __mandatorySelectionMode
            )
        }
    }
}
