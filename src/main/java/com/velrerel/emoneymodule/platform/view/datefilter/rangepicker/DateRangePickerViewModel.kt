/*
 * Holds the range picker's two selected dates and formats them for display.
 */
package com.velrerel.emoneymodule.platform.view.datefilter.rangepicker

import androidx.lifecycle.MutableLiveData
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class DateRangePickerViewModel : BaseViewModel() {

    /**
     * Both start with no value, which the fragment treats as not yet picked.
     */
    val fromDateLiveData: MutableLiveData<LocalDate> = MutableLiveData()
    val toDateLiveData: MutableLiveData<LocalDate> = MutableLiveData()

    /**
     * The pattern d/M/yyyy drops leading zeros, so day 5 of month 3 shows as 5/3 followed by the
     * four-digit year.
     */
    fun formatDate(localDate: LocalDate): String {
        val pattern = "d/M/yyyy"
        val formatter = DateTimeFormatter.ofPattern(pattern)

        return localDate.format(formatter)
    }

    fun formatDateWithDay(localDate: LocalDate): String {
        // EEEE adds the full weekday name in the default locale.
        val pattern = "EEEE d/M/yyyy"
        val formatter = DateTimeFormatter.ofPattern(pattern)

        return localDate.format(formatter)
    }

}
