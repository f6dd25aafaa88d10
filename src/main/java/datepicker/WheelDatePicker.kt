/*
 * Draws a wheel date picker over a highlight band: a full-width band one row tall sits centred
 * behind the wheel, and DefaultWheelDatePicker renders the date columns with the passed settings.
 * Each snapped date goes to onDateChanged, and its index goes back to the picker.
 */
package datepicker

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import ui.wheelpicker.DefaultWheelDatePicker
import ui.wheelpicker.PickerState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Alignment
import pickerstyle.PickerDefaults
import pickerstyle.SelectorProperties

@Composable
fun WheelDatePicker(
    modifier: Modifier = Modifier,
    startDate: LocalDate = LocalDate.now(),
    minDate: LocalDate = LocalDate.MIN,
    maxDate: LocalDate = LocalDate.MAX,
    yearsRange: IntRange = IntRange(1922, 2122),
    size: DpSize = DpSize(256.dp, 128.dp),
    visibleCount: Int = 3,
    textStyle: TextStyle = MaterialTheme.typography.titleMedium,
    textColor: Color = LocalContentColor.current,
    state: PickerState = ui.wheelpicker.PickerDefaults.rememberPickerState(),
    selectorProperties: SelectorProperties = PickerDefaults.selectorProperties(Color.Transparent),
    onDateChanged: (date: LocalDate) -> Unit = {},
) {
    // Centre alignment keeps the band, drawn first and so underneath, level with the middle of the
    // wheel.
    Box(contentAlignment = Alignment.Center) {
    // the selector band behind the middle row
    var band = Modifier.fillMaxWidth().height(size.height / visibleCount).background(selectorProperties.color)
    // A null border leaves the band with only its fill colour, which by default is transparent.
    selectorProperties.border?.let { band = band.border(it) }
    // With the default size and visibleCount the band is 128.dp / 3, about 42.7dp tall, matching
    // one of the three visible rows.
    Box(band)
    DefaultWheelDatePicker(
        modifier,
        startDate,
        minDate,
        maxDate,
        yearsRange,
        size,
        visibleCount,
        textStyle,
        textColor,
        state,
        // reports the snapped date and hands its index back to the picker
        { snappedDate ->
            onDateChanged(snappedDate.snappedLocalDate)
            // As the lambda's last expression this index is its return value.
            snappedDate.snappedIndex
        },
    )
    }
}
