/*
 * Builds the navigation action that opens the calendar picker from the range picker. Its five
 * values are packed into a Bundle under fixed keys that the calendar screen reads.
 */
package com.velrerel.emoneymodule.platform.view.datefilter.rangepicker

import android.os.Bundle
import androidx.navigation.NavDirections
import app.ids.ResourceIds

@kotlin.Suppress("UNUSED")
abstract class DateRangePickerDirections {
  /**
   * Being a data class, two actions built from the same values compare equal.
   */
  private data class ActionRangePickerFragmentToCalendarPickerFragment(
    val pickMode: String,
    val dateType: String,
    val source: String,
    val fromDate: String?,
    val minDate: String?,
  ) : NavDirections {
    override val actionId: Int = ResourceIds.action_rangePickerFragment_to_calendarPickerFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("pick_mode", this.pickMode)
        result.putString("date_type", this.dateType)
        result.putString("source", this.source)
        result.putString("fromDate", this.fromDate)
        // Nullable values are still written, so the fromDate and minDate keys are always present
        // in the bundle, possibly holding null.
        result.putString("minDate", this.minDate)
        return result
      }
  }

  companion object {
    /**
     * This is the only public way to create the action, and callers receive it as plain
     * NavDirections.
     */
    fun toCalendarPicker(
      pickMode: String,
      dateType: String,
      source: String,
      fromDate: String?,
      minDate: String?,
    ): NavDirections = ActionRangePickerFragmentToCalendarPickerFragment(pickMode, dateType, source, fromDate, minDate)
  }
}
