package app.loans.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import resources.Drawables
import resources.Strings
import theme.AppColors
import theme.Dimens
import theme.Fonts

@Composable
fun LoanAmountSummary(amount: Double?, currency: String) {

    // Children are drawn in order, so the Image placed first ends up beneath the Column; its own
    // TopEnd alignment overrides the Box's TopStart.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // Faint decorative image in the top-end corner, drawn behind the texts
        Image(
            painter = painterResource(Drawables.summaryBackground),
            contentDescription = null,
            modifier = Modifier
                .width(dimensionResource(Dimens.summaryImageWidth))
                .height(dimensionResource(Dimens.summaryImageHeight))
                .align(Alignment.TopEnd)
                .alpha(0.3f)
        )

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val date = stringResource(Strings.summaryTitle)
            // Dimension resources are read as dp and their number is reused as sp, so 16.dp
            // becomes 16.sp, which then scales with the user's font size.
            val lineHeight11 = dimensionResource(Dimens.summaryTitleLineHeight)
            TitleText(
                Modifier,
                date,
                TextStyle(
                    fontSize = dimensionResource(Dimens.fontSizeMedium).value.sp,
                    fontFamily = FontFamily(Font(Fonts.titleFont)),
                    color = colorResource(AppColors.summaryTitle),
                    lineHeight = lineHeight11.value.sp
                )
            )
            // Same dp-to-sp reuse; this size is passed to AmountText separately from the main font
            // size.
            val lineHeight12 = dimensionResource(Dimens.amountSecondarySize)
            AmountText(
                amount,
                currency,
                TextStyle(
                    fontSize = dimensionResource(Dimens.amountFontSize).value.sp,
                    fontFamily = FontFamily(Font(Fonts.valueFont)),
                    color = colorResource(AppColors.summaryAmount),
                ),
                lineHeight12.value.sp
            )
        }
    }
}

/**
 * Shows a label above a value with its currency beside it.
 */
@Composable
private fun LoanDetailRow(
    modifier: Modifier = Modifier,
    key: String,
    value: String,
    currency: String,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        val loanDetailsKey1 = key
        val loanDetailsValue1 = value
        val loanDetailsCurrency1 = currency
        // includeFontPadding = false drops the platform's extra top and bottom font padding, so
        // label and value sit tight; the currency Text keeps the default padding.
        Text(
            text = loanDetailsKey1,
            style = TextStyle(
                fontSize = dimensionResource(Dimens.detailLabelFontSize).value.sp,
                fontFamily = FontFamily(Font(Fonts.labelFont)),
                color = colorResource(AppColors.detailLabel),
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )
        // Bottom alignment lines up the value and the currency by their lower edges, since the two
        // use different font sizes.
        Row(
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(Dimens.detailRowSpacing)),
            verticalAlignment = Alignment.Bottom,
        ) {
            // weight(fill = false) lets a long value take only the width it needs and shrink or
            // wrap first, so the currency Text after it keeps its room instead of being pushed out
            // of the Row.
            Text(
                text = loanDetailsValue1,
                style = TextStyle(
                    fontSize = dimensionResource(Dimens.fontSizeMedium).value.sp,
                    fontFamily = FontFamily(Font(Fonts.valueFont)),
                    color = colorResource(AppColors.detailValue),
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                ),
                modifier = Modifier.weight(1f, fill = false)
            )
            Text(
                text = loanDetailsCurrency1,
                style = TextStyle(
                    fontSize = dimensionResource(Dimens.detailCurrencyFontSize).value.sp,
                    fontFamily = FontFamily(Font(Fonts.labelFont)),
                    color = colorResource(AppColors.detailValue),
                )
            )
        }
    }
}
