/*
 * Checks picker mode and date type strings, ignoring case, against filter labels or fixed words.
 */
package app.composeui

import app.emoney.filter.FilterType

object DateTypes {
fun isDateRangeMode(pickMode: String) = FilterType.DATE_RANGE.label.equals(pickMode, true)
/**
 * For example, "FROM" or "From" returns true.
 */
fun isFromDateType(dateType: String) = "from".equals(dateType, true)
fun isToDateType(dateType: String) = "to".equals(dateType, true)
fun isSpecificDayMode(pickMode: String) = FilterType.SPECIFIC_DAY.label.equals(pickMode, true)
}
