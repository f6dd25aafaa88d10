/*
 * Composes day, month and year wheels from WheelTextPicker around one date state kept inside
 * minDate..maxDate. Each wheel's callback builds a candidate from the current date and passes it
 * to snap, which clamps, stores and reports it. Snap then returns the row to scroll back to when
 * clamping changed the date.
 */
package ui.wheelpicker

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.DpSize
import java.time.LocalDate
import java.time.format.TextStyle as DateTextStyle
import java.util.Locale

/** A date the wheels stopped on: [snappedLocalDate] the date, [snappedIndex] the row of the wheel that moved. */
class SnappedDate(val snappedLocalDate: LocalDate, val snappedIndex: Int)

/** Day, month and year wheels; a date outside minDate..maxDate snaps back to the nearest bound. */
@Composable
fun DefaultWheelDatePicker(
    modifier: Modifier,
    startDate: LocalDate,
    minDate: LocalDate,
    maxDate: LocalDate,
    yearsRange: IntRange,
    size: DpSize,
    visibleCount: Int,
    textStyle: TextStyle,
    textColor: Color,
    state: PickerState,
    onSnappedDate: (SnappedDate) -> Int?,
) {
    /**
     * The start is clamped too: a startDate after maxDate opens on maxDate.
     */
    var date by remember { mutableStateOf(startDate.coerceIn(minDate, maxDate)) }
    val years = yearsRange.toList()
    val wheel = DpSize(size.width / 3, size.height)
    /**
     * With maxDate 2024-06-15 and date 2024-06-10, stopping the day wheel on row 19 gives
     * 2024-06-20. That is clamped to 2024-06-15, so 14 is returned and the wheel moves back to day
     * 15.
     */
    fun snap(candidate: LocalDate, index: Int, indexOf: (LocalDate) -> Int): Int? {
        val bounded = candidate.coerceIn(minDate, maxDate)
        date = bounded
        onSnappedDate(SnappedDate(bounded, index))
        return if (bounded != candidate) indexOf(bounded) else null
    }
    /**
     * Reports the starting date once, with its day row as the index.
     */
    LaunchedEffect(Unit) { onSnappedDate(SnappedDate(date, date.dayOfMonth - 1)) }
    Row(modifier) {
        WheelTextPicker(
            startIndex = date.dayOfMonth - 1, size = wheel, texts = (1..date.lengthOfMonth()).map { it.toString() },
            visibleItemsCount = visibleCount, textStyle = textStyle, textColor = textColor, state = state,
        ) { snap(date.withDayOfMonth(it + 1), it) { d -> d.dayOfMonth - 1 } }
        // withMonth keeps the day where it fits and otherwise moves it to the month's last day, so
        // 2024-01-31 becomes 2024-02-29.
        WheelTextPicker(
            startIndex = date.monthValue - 1, size = wheel,
            texts = (1..12).map { java.time.Month.of(it).getDisplayName(DateTextStyle.SHORT, Locale.getDefault()) },
            visibleItemsCount = visibleCount, textStyle = textStyle, textColor = textColor,
        ) { snap(date.withMonth(it + 1), it) { d -> d.monthValue - 1 } }
        // A year outside yearsRange gives indexOf -1, so the wheel starts on its first row.
        WheelTextPicker(
            startIndex = years.indexOf(date.year).coerceAtLeast(0), size = wheel, texts = years.map { it.toString() },
            visibleItemsCount = visibleCount, textStyle = textStyle, textColor = textColor,
        ) { snap(date.withYear(years[it]), it) { d -> years.indexOf(d.year).coerceAtLeast(0) } }
    }
}
