/*
 * Renders one list entry as a centered column: first a bar, whose brush and badge come from the
 * item's step count and indicator index, then the title, then a row with the value and an optional
 * currency label. Callers may pass their own text styles, and any style left null falls back to a
 * default built from color, dimension and font resources. The value and currency defaults are
 * identical, so overriding one leaves the other on its default.
 */
package app.ui.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.res.ColorRes
import app.res.DimenRes
import app.res.ItemIds
import app.ui.model.StepsChartWithTitleValue

/**
 * Each style parameter replaces its whole default style rather than merging with it, so a caller's
 * style must set color, size and font itself.
 */
@Composable
fun renderItem(
    modifier: Modifier = Modifier,
    item: StepsChartWithTitleValue,
    titleStyle: TextStyle? = null,
    valueStyle: TextStyle? = null,
    currencyStyle: TextStyle? = null
) {

     // The text size is read as a dp dimension and its raw number is reused as sp, so a 14dp
     // resource gives 14sp text that follows the user's font scale.
     val titleTextStyle = titleStyle ?: TextStyle(
        color = colorResource(id = ColorRes.titleColor),
        fontSize = dimensionResource(id = DimenRes.itemTextSize).value.sp,
        fontWeight = FontWeight.W600,
        fontFamily = FontFamily(Font(ItemIds.titleFont))
    )
    // The value default uses the body color and W500 weight, a lighter weight than the W600 title.
    val valueTextStyle = valueStyle ?: TextStyle(
        color = colorResource(id = ColorRes.bodyColor),
        fontSize = dimensionResource(id = DimenRes.itemTextSize).value.sp,
        fontWeight = FontWeight.W500,
        fontFamily = FontFamily(Font(ItemIds.bodyFont))
    )
    // This matches the value default but is kept separate so the currency can be styled
    // independently.
    val currencyTextStyle = currencyStyle ?: TextStyle(
        color = colorResource(id = ColorRes.bodyColor),
        fontSize = dimensionResource(id = DimenRes.itemTextSize).value.sp,
        fontWeight = FontWeight.W500,
        fontFamily = FontFamily(Font(ItemIds.bodyFont))
    )

    // The padding is chained after the caller's modifier, so any background or size the caller set
    // encloses the padded area.
    Column(
        modifier = modifier.padding(dimensionResource(id = DimenRes.itemSpacing)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // Bar
        AmountFields.bar(
            height = dimensionResource(id = DimenRes.itemSpacing),
            width = dimensionResource(id = DimenRes.barWidth),
            brush = AmountFields.barBrush(
                totalChartSteps = item.totalChartSteps,
                indicatorIndex = item.indicatorIndex,
                firstColor = colorResource(id = ColorRes.barFirstColor),
                secondColor = colorResource(id = ColorRes.barSecondColor),
                style = BadgeStyle.HIGHLIGHT_ALL_SELECTED
            ),
            badgeValue = item.indicatorIndex.toString()
        )
        // Only the bar and title are separated by a spacer; the title and value row sit directly
        // together.
        Spacer(modifier = Modifier.height(dimensionResource(id = DimenRes.titleTopSpacing)))
        // Title
        Text(
            text = item.title,
            style = titleTextStyle,
            textAlign = TextAlign.Center
        )

        // Amount value and currency
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Amount Value
            Text(
                text = item.value,
                style = valueTextStyle,
            )

            // Currency
            item.currency.let { currency ->
                if (!currency.isNullOrBlank()) {
                    // The label is drawn only when the currency is non-null and not blank, so
                    // null, "" or " " all render just the value.
                    Text(
                        text = currency,
                        modifier = Modifier.padding(start = dimensionResource(id = DimenRes.currencyStartPadding)),
                        style = currencyTextStyle,
                    )
                }
            }
        }
    }
}
