/*
 * Renders a collapsible instalment card. InstalmentsList owns the expanded flag and passes it down
 * to SummaryRow, which shows a title, a pluralised count line and a details toggle whose arrow
 * follows the flag. A tap on the toggle calls back into InstalmentsList, which flips the flag, and
 * AnimatedVisibility then shows or hides the chart. Before charting, each Instalment gets the list
 * size written into it and is mapped through InstalmentMapper.
 */
package app.payment.ui

import app.mappers.InstalmentMapper
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import chart.InstalmentsChart
import com.velrerel.talabatbase.core.models.Instalment
import resources.R

/**
 * Holds no state of its own. The expanded value only picks the arrow icon, and onDetailsClicked is
 * the only way a tap reaches the caller.
 */
@Composable
fun SummaryRow(count: Int, expanded: Boolean, onDetailsClicked: () -> Unit) {
    Row(
        modifier = Modifier
            .padding(
                horizontal = dimensionResource(R.dimen.dimen_16),
                vertical = dimensionResource(R.dimen.dimen_8)
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {

        // weight(1f) gives this text the width left over after the fixed spacer and the toggle
        // row, so the toggle stays at the trailing edge.
        Text(
            modifier = Modifier.weight(1f),
            text = buildAnnotatedString {
                // The title span repeats the outer Text style, converted to a SpanStyle, so the
                // title keeps that look inside the annotated string.
                withStyle(
                    style = TextStyle(
                        color = colorResource(R.color.label_color),
                        fontSize = dimensionResource(R.dimen.dimen_14).value.sp,
                        fontFamily = FontFamily(
                            Font(R.font.inter_medium)
                        ),
                    ).toSpanStyle(),
                    block = { append(stringResource(R.string.instalment_ttl)) }
                )
                // The newline puts the count line under the title inside a single Text, so both
                // lines share one weighted slot.
                append("\n")
                // The smaller, lighter span marks the count line as secondary.
                withStyle(
                    style = SpanStyle(
                        color = colorResource(R.color.desc_color),
                        fontSize = dimensionResource(R.dimen.dimen_12).value.sp,
                        fontFamily = FontFamily(
                            Font(R.font.inter_regular)
                        ),
                    ),
                    block = {
                        append(
                            LocalContext.current.resources.getQuantityString(
                                R.plurals.paying_chart,
                                count,
                                count
                            )
                        )
                    }
                )
            },
            style = TextStyle(
                color = colorResource(R.color.label_color),
                fontSize = dimensionResource(R.dimen.dimen_14).value.sp,
                fontFamily = FontFamily(
                    Font(R.font.inter_medium)
                ),
            )
        )
        // The fixed gap keeps the title text from running up against the toggle.
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.dimen_55)))
        // Only this inner row is clickable, so taps on the title do nothing.
        Row(
            modifier = Modifier.clickable { onDetailsClicked() },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                modifier = Modifier,
                text = stringResource(R.string.details),
                style = TextStyle(
                    color = colorResource(R.color.c_f66b3e),
                    fontSize = dimensionResource(R.dimen.dimen_14).value.sp,
                    fontFamily = FontFamily(
                        Font(R.font.inter_medium)
                    ),
                )
            )
            // Shows ic_up while expanded and ic_down while collapsed. It has no content
            // description, so only the details text describes the toggle. The tint matches the
            // details label.
            Image(
                painter = painterResource(
                    id = if (expanded) R.drawable.ic_up else R.drawable.ic_down
                ),
                contentDescription = null,
                colorFilter = ColorFilter.tint(colorResource(R.color.c_f66b3e))
            )
        }
    }
}

@Composable
fun InstalmentsList(
    modifier: Modifier = Modifier,
    instalments: List<Instalment>
) {
    // The list starts collapsed. remember keeps the flag across recompositions but not across a
    // configuration change.
    var expanded by remember { mutableStateOf(false) }
    Column(
        modifier = modifier
            .background(
                color = colorResource(R.color.white),
                shape = RoundedCornerShape(dimensionResource(R.dimen.dimen_8))
            )
            .padding(dimensionResource(R.dimen.dimen_16)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The trailing lambda is onDetailsClicked. Flipping the state recomposes both the arrow
        // and the visibility below.
        SummaryRow(instalments.size, expanded) {
            expanded = !expanded
        }
        AnimatedVisibility(
            visible = expanded
        ) {
            // This style is built only while the content is composed, which happens while it is
            // visible or animating.
            val textStyle = TextStyle(
                color = colorResource(R.color.text_color),
                fontSize = dimensionResource(R.dimen.dimen_10).value.sp,
                fontFamily = FontFamily(
                    Font(R.font.inter_light)
                ),
                lineHeight = dimensionResource(R.dimen.dimen_16).value.sp
            )
            InstalmentsChart(
                modifier = Modifier,
                // each instalment gets the total step count before it is mapped to a chart item
                instalments = instalments.map {
                    // Every item gets the same value. With four instalments, each one is set to 4.
                    val totalSteps = instalments.size
                    // This writes into the caller's Instalment objects, so the change is visible
                    // outside this function and is repeated on every recomposition of the chart.
                    it.totalChartSteps = totalSteps
                    // A new mapper is created for each item.
                    InstalmentMapper().map(it)
                },
                lineStyle = textStyle
            )
        }
    }

}
