/*
 * Builds the cash-in review card in Jetpack Compose from a CashInReviewResponse. ReviewCard clips
 * a white column to rounded top corners, puts ReviewContent inside it with padding, and places
 * NextButton below, passing on the click callback. ReviewContent stacks a title, the calculation
 * details and the metadata rows from the response. Calculation details send the first entry to
 * totalAmountSection and the rest to calculationTransactionSection. A null or empty list emits
 * nothing for its section, not an empty container.
 */
package app.cashin.review2

import coil.compose.AsyncImage
import app.res.ColorRes
import app.res.DimenRes
import app.res.ResourceIdTable
import app.review.calculationTransactionSection
import app.review.totalAmountSection
import app.ui.buttons.filledTextButtonContent
import textsize.fontSizeResource
import app.text.fromHtml
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import com.velrerel.basemodule.models.emoney.CashInReviewResponse
import com.velrerel.basemodule.models.emoney.InfoItemResult
import typography.AppFonts

@Composable
private fun CalculationDetails(reviewResponse: CashInReviewResponse, currency: String) {
    val calculationDetails = reviewResponse.calculationDetails

    // This returns before either section is emitted, but the two spacers in ReviewContent still
    // render, so the title and info list end up two medium spacings apart.
    if (calculationDetails.isNullOrEmpty()) {
        return
    }
    // First item is the total amount
    val totalAmountItem = calculationDetails.first()
    totalAmountSection(totalAmountItem, currency)

    // Rest are smaller items
    val smallerItems = calculationDetails.drop(1)
    calculationTransactionSection(smallerItems, currency)
}

@Composable
fun NextButton(onNextClicked: () -> Unit) {
    // The fixed test tag lets UI tests find the button. The two padding calls add up to medium
    // spacing at the sides and large spacing at the bottom.
    filledTextButtonContent(
        text = stringResource(id = ResourceIdTable.next),
        modifier = Modifier
            .padding(horizontal = dimensionResource(id = DimenRes.spacingMedium))
            .padding(bottom = dimensionResource(id = DimenRes.spacingLarge))
            .testTag("m2m_review_next_button"),
        onClick = onNextClicked
    )
}

@Composable
fun ReviewContent(reviewResponse: CashInReviewResponse, modifier: Modifier , currency: String) {
    Column(
        modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = ResourceIdTable.reviewTitle), style = TextStyle(
                color = colorResource(id = ColorRes.reviewTitleText),
                fontSize = fontSizeResource(DimenRes.spacingMedium),
                fontFamily = AppFonts.tertiaryFontFamily
            )
        )

         Spacer(modifier = Modifier.height(dimensionResource(id = DimenRes.spacingMedium)))

        CalculationDetails(reviewResponse, currency)

        Spacer(Modifier.height(dimensionResource(id = DimenRes.spacingMedium)))

        // The metadata list may be null; InfoItemList draws nothing in that case.
        InfoItemList(list = reviewResponse.transactionMetaData)
    }
}

@Composable
fun ReviewCard(
    reviewResponse: CashInReviewResponse,
    currency: String,
    onNextClicked: () -> Unit = {}
) {
    // Clip comes before background so the white fill follows the rounded top corners; in the other
    // order the fill would be drawn with square corners.
    Column(
        modifier = Modifier
            .clip(
                RoundedCornerShape(
                  topStart =  dimensionResource(id = DimenRes.spacingMedium),
                  topEnd =  dimensionResource(id = DimenRes.spacingMedium)
                )
            )
            .background(Color.White)
    ) {
        ReviewContent(
            reviewResponse = reviewResponse,
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = DimenRes.spacingMedium))
                .padding(
                    top = dimensionResource(id = DimenRes.spacingLarge),
                    bottom = dimensionResource(id = DimenRes.spacingSmall)
                ),
            currency = currency
        )
        // The button sits outside ReviewContent's padded area, so it applies its own horizontal
        // padding.
        NextButton(onNextClicked)
    }
}

@Composable
private fun InfoItemRow(result: InfoItemResult) {
    // The border is added before the padding, so it traces the row's outer edge while the content
    // sits a medium spacing inside it.
    val rowModifier = Modifier
        .fillMaxWidth()
        .border(
            width = dimensionResource(id = DimenRes.borderWidth),
            color = colorResource(id = ColorRes.infoItemBorder),
            shape = RoundedCornerShape(dimensionResource(id = DimenRes.cornerRadius))
        )
        .padding(all = dimensionResource(id = DimenRes.spacingMedium))

    // The icon and the text column are iconTextSpacing apart and centred vertically. The icon gets
    // a null content description, so accessibility services skip it.
    Row(
        modifier = rowModifier,
        horizontalArrangement = Arrangement.spacedBy(space = dimensionResource(id = DimenRes.iconTextSpacing)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Image loader composable: model, content description, modifier
        AsyncImage(
            result.icon,
            null,
            Modifier.size(dimensionResource(id = DimenRes.spacingLarge))
        )

        Column(
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.textSpacing)),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = result.title.orEmpty(),
                style = TextStyle(
                    color = colorResource(id = ColorRes.infoItemTitleText),
                    fontSize = fontSizeResource(DimenRes.valueTextSize),
                    fontFamily = AppFonts.secondaryFontFamily
                )
            )

            // The value is parsed as HTML after a null becomes an empty string. It is indented by
            // valueStartPadding relative to the title.
            Text(
                text = fromHtml(result.value.orEmpty()),
                modifier = Modifier.padding(start = dimensionResource(id = DimenRes.valueStartPadding)),
                style = TextStyle(
                    color = colorResource(id = ColorRes.infoItemValueText),
                    fontSize = fontSizeResource(DimenRes.valueTextSize),
                    fontFamily = AppFonts.secondaryFontFamily
                )
            )
        }
    }
}

@Composable
fun InfoItemList(list: List<InfoItemResult>?) {
    if (list.isNullOrEmpty()) return
    // Rows are spaced by listItemSpacing, and the list is padded on all sides by the cornerRadius
    // dimension.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(all = dimensionResource(id = DimenRes.cornerRadius)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.listItemSpacing))
    ) {
        // Each entry becomes one InfoItemRow, in list order.
        items(list) { item ->
            InfoItemRow(item)
        }
    }
}
