package app.loans.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.sp
import app.res.ColorRes
import app.res.DimenRes
import app.res.ItemIds
import app.ids.StringIds
import app.ui.buttons.ChipContent
import com.velrerel.emoneymodule.core.domain.loans.models.LoansDetails

// This excerpt is part of LoansScreen.kt and covers the amount row,
// the status label and the upcoming payment section.
// Members it uses that are declared elsewhere in the file:
// fun upcomingPaymentCard(payment: UpcomingPayment?, expanded: Boolean, paymentMethod: String?, onClick: () -> Unit, modifier: Modifier)
// fun AmountText(amount: Double?, currency: String, style: TextStyle, size: TextUnit)
// fun TitleText(modifier: Modifier, text: String, style: TextStyle)
// fun renderLoanDetailRow(modifier: Modifier, title: String, amount: String, currency: String)
// fun ChipContent(text: String, modifier: Modifier, secondaryColor: Color, primaryColor: Color, tintColor: Color, painter: Painter?, ...)
@Composable
fun Double?.AmountRow(currency: String) {
    // Modifier order matters here: the first padding sits outside the background as an outer
    // margin, and the second sits inside it. The inner vertical padding reuses the corner-radius
    // dimension.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = dimensionResource(DimenRes.amountRowVerticalMargin))
            .background(
                colorResource(ColorRes.amountRowBackground),
                shape = RoundedCornerShape(dimensionResource(DimenRes.amountRowCornerRadius))
            )
            .padding(
                horizontal = dimensionResource(DimenRes.amountRowHorizontalPadding),
                vertical = dimensionResource(DimenRes.amountRowCornerRadius)
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title all width the amount does not need, so the amount keeps its
        // full width and stays at the end.
        TitleText(
            modifier = Modifier.weight(1f),
            text = stringResource(StringIds.amountRowTitle),
            style = TextStyle(
                fontFamily = FontFamily(Font(ItemIds.amountTitleFont)),
                fontSize = dimensionResource(DimenRes.amountTextSize).value.sp,
                lineHeight = dimensionResource(DimenRes.amountTitleLineHeight).value.sp,
                color = colorResource(ColorRes.amountTitleText),
            )
        )

        // The nullable receiver is passed on unchanged, so a null amount is left to AmountText to
        // render.
        AmountText(
            amount = this@AmountRow,
            currency = currency,
            style = TextStyle(
                fontFamily = FontFamily(Font(ItemIds.amountValueFont)),
                fontSize = dimensionResource(DimenRes.amountTextSize).value.sp,
                color = colorResource(ColorRes.accent),
            ),
            size = dimensionResource(DimenRes.amountSecondaryTextSize).value.sp
        )
    }

}

@Composable
fun StatusLabel(
    modifier: Modifier = Modifier,
    text: String,
    uiStatus: UiStatus
) {
    // The text colour doubles as the icon tint when the status has no iconRes.
    val textColor = colorResource(uiStatus.textRes)
    val backgroundColor = colorResource(uiStatus.value)
    val iconTint = colorResource(uiStatus.iconRes ?: uiStatus.textRes)
    // No icon is drawn when iconTintRes is null; the chip then shows text only.
    val icon = uiStatus.iconTintRes?.let { painterResource(it) }

    ChipContent(
        text = text,
        modifier = modifier,
        primaryColor = textColor,
        secondaryColor = backgroundColor,
        painter = icon,
        tintColor = iconTint,
    )
}


/**
 * onEvent receives the card's measured size each time it changes, so the caller can react to
 * expand and collapse.
 */
@Composable
private fun UpcomingPaymentSection(details: LoansDetails?, isExpanded: Boolean, onEvent: (IntSize) -> Unit, onClick: () -> Unit) {

    // The Box is sized by its largest child, which is normally the card, so the backdrop below
    // only covers its bottom strip.
    Box(modifier = Modifier.background(colorResource(ColorRes.upcomingPaymentBackground)), Alignment.TopStart){


        // Declared before the card, so it is drawn behind it. Aligned to the bottom, it fills the
        // lower part under the card with the accent colour and rounded top corners.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(DimenRes.upcomingPaymentBackdropHeight))
            .background(
                colorResource(ColorRes.accent),
                shape = RoundedCornerShape(
                    topStart = dimensionResource(DimenRes.upcomingPaymentBackdropCornerRadius),
                    topEnd = dimensionResource(DimenRes.upcomingPaymentBackdropCornerRadius)
                )
            )
            .align(Alignment.BottomCenter),

            )

        // When details is null, both the payment and the payment method are passed as null.
        upcomingPaymentCard(
            details?.upcomingPayment, isExpanded, details?.paymentMethod, onClick,
            Modifier.onSizeChanged { onEvent(it) }
        )



    }

}
