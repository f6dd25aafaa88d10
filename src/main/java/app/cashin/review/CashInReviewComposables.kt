/*
 * Builds the cash-in review sheet from a CashInReviewResponse. ReviewCard is the entry point: it
 * stacks ReviewContent and NextButton in one rounded white column. ReviewContent shows a dismiss
 * header, then the calculation details, then the metadata list, in that order. Sections whose data
 * is null or empty return early and draw nothing. The two callbacks are only passed down and are
 * invoked by the header icon and the button.
 */
package app.cashin.review

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ids.R as CommonR
import app.res.R
import app.ui.buttons.filledTextButtonContent
import app.review.calculationTransactionSection
import app.review.totalAmountSection
import app.ui.text.fontSizeResource
import app.ui.text.HtmlText
import coil.compose.AsyncImage
import typography.AppFonts
import com.velrerel.basemodule.models.emoney.CashInReviewResponse
import com.velrerel.basemodule.models.emoney.InfoItemResult

/**
 * Draws one bordered metadata row: the icon from result.icon at the start, then the title, with
 * the value under it. A null title renders as an empty string rather than dropping the Text.
 */
@Composable
private fun InfoItemRow(result: InfoItemResult) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .border(
                    width = dimensionResource(R.dimen.F),
                    color = colorResource(R.color.x),
                    shape = RoundedCornerShape(dimensionResource(R.dimen.H0))
                )
                .padding(dimensionResource(R.dimen.y)),

        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.b)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AsyncImage(
            model = result.icon,
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen.e0))
        )

        Column(
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.j0)),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = result.title.orEmpty(),
                style = androidx.compose.ui.text.TextStyle(
                    fontSize = fontSizeResource(R.dimen.y),
                    fontFamily = AppFonts.secondaryFontFamily,
                    color = colorResource(R.color.G)

                )
            )
            // The value line is left out when the value is null or blank, such as "  ". The title
            // stays in both cases, so the row's height changes with the data.
            result.value?.let {
                if (it.isNotBlank()) {
                    Text(
                        text = HtmlText(it),
                        modifier = Modifier.padding(start = dimensionResource(R.dimen.H)),
                        style = androidx.compose.ui.text.TextStyle(
                            fontSize = fontSizeResource(R.dimen.S0),
                            fontFamily = AppFonts.secondaryFontFamily,
                            color = colorResource(R.color.F)
                        )
                    )
                }
            }
        }
    }
}

/**
 * Renders nothing for a null or empty list. Otherwise there is one InfoItemRow per item, in list
 * order.
 */
@Composable
fun MetaDataList(list: List<InfoItemResult>?) {
    if (list.isNullOrEmpty()) return
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.X))
    ) {
        items(list) { item ->
            InfoItemRow(item)
        }
    }
}

/**
 * Reads the response's calculationDetails, treating null as an empty list.
 */
@Composable
private fun CalculationDetails(reviewResponse: CashInReviewResponse, currency: String) {
    val list = reviewResponse.calculationDetails.orEmpty()
    // This early return guarantees that list.first() below cannot throw on an empty list.
    if (list.isEmpty()) return
    // The first entry is shown on its own, the remaining entries as a list below it.
    val first = list.first()
    totalAmountSection(first, currency)
    // drop(1) yields an empty list when only one entry exists. With three entries, entry 0 goes to
    // totalAmountSection and entries 1 and 2 go here.
    calculationTransactionSection(
        list.drop(1),
        currency
    )
}

/**
 * Title row whose close icon calls onDismissClicked when tapped.
 */
@Composable
private fun DismissHeader(onDismissClicked: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the title take all remaining width, which pushes the icon to the end of
        // the row.
        Text(
            text = stringResource(CommonR.string.t0),
            modifier = Modifier.weight(1f),
            style = androidx.compose.ui.text.TextStyle(
                fontSize = fontSizeResource(R.dimen.y),
                fontFamily = AppFonts.tertiaryFontFamily,
                color = colorResource(R.color.G)
            )
        )
        Icon(
            painter = painterResource(CommonR.drawable.C),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(R.dimen.O))
                .clickable { onDismissClicked.invoke() },
            tint = colorResource(R.color.C)
        )
    }
}

/**
 * The caller's modifier is applied before fillMaxWidth, so the padding from NextButton wraps the
 * full-width row.
 */
@Composable
private fun HintRow(hint: String, modifier: Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.H0)),
        verticalAlignment = Alignment.Top,
    ) {
        Icon(
            painter = painterResource(R.drawable.u2),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen.y)).align(Alignment.CenterVertically),
            tint = colorResource(R.color.n1)
        )
        Text(
            text = hint,
            modifier = Modifier.align(Alignment.CenterVertically).weight(1f),
            style = androidx.compose.ui.text.TextStyle(
                fontSize = fontSizeResource(R.dimen.S0),
                fontFamily = AppFonts.primaryFontFamily,
                color = colorResource(R.color.o1)
            )
        )
    }
}

/**
 * Emits its hint row and button straight into the caller's layout, with no wrapper of its own. In
 * ReviewCard they stack in that card's Column.
 */
@Composable
fun NextButton(hint: String = "", onNextClicked: () -> Unit) {
    // Both the default "" and whitespace-only hints skip the hint row, leaving only the button.
    if (hint.isNotBlank()) {
        HintRow(
            hint,
            Modifier
                .padding(bottom = dimensionResource(R.dimen.H0))
                .padding(horizontal = dimensionResource(R.dimen.y))
        )
    }

    // The two padding calls add up: horizontal inset on both sides, plus extra space under the
    // button.
    filledTextButtonContent(
        Modifier
            .padding(horizontal = dimensionResource(R.dimen.y))
            .padding(bottom = dimensionResource(R.dimen.O)),
        stringResource(R.string.m6),
        onNextClicked
    )
}

/**
 * The spacer after CalculationDetails is still emitted when that section returns early. With no
 * calculation details, the header is followed by two spacers before the metadata.
 */
@Composable
fun ReviewContent(
    reviewResponse: CashInReviewResponse,
    modifier: Modifier,
    currency: String,
    onDismissClicked: () -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DismissHeader(onDismissClicked)
        Spacer(Modifier.height(dimensionResource(R.dimen.y)))

        CalculationDetails(reviewResponse, currency)
        Spacer(Modifier.height(dimensionResource(R.dimen.y)))

        MetaDataList(reviewResponse.transactionMetaData)
    }
}

@Composable
fun ReviewCard(
    reviewResponse: CashInReviewResponse,
    currency: String,
    onNextClicked: () -> Unit,
    onDismissClicked: () -> Unit
) {
    // clip comes before background, so the white fill takes the rounded top corners. In the
    // reverse order, the white would be drawn with square corners.
    Column(
        modifier = Modifier
            .clip(
                RoundedCornerShape(
                    topStart = dimensionResource(R.dimen.y),
                    topEnd = dimensionResource(R.dimen.y)
                )
            )
            .background(Color.White)
    ) {
        // Padding is given to ReviewContent only. NextButton adds its own insets, so the button
        // row is not affected by these values.
        ReviewContent(
            reviewResponse,
            Modifier
                .padding(horizontal = dimensionResource(R.dimen.y))
                .padding(top = dimensionResource(R.dimen.O), bottom = dimensionResource(R.dimen.X)),
            currency,
            onDismissClicked
        )
        // A null hint becomes "", which NextButton treats as blank, so no hint row is shown.
        NextButton(hint = reviewResponse.hint.orEmpty(), onNextClicked = onNextClicked)
    }
}
