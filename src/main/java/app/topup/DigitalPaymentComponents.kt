/*
 * Draws the digital payment screen's confirm button: a full-width coloured row holding a label and
 * the total price with its currency. ConfirmButton reads a DigitalPaymentUiState and only forwards
 * clicks to its callback; it does not change the state. It computes a loading flag from the button
 * state and passes it to CurrencyAmount. While loading, CurrencyAmount shows a shimmer background
 * and hides its text.
 */
package app.topup

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds
import app.res.ResourceIdTable
import app.payment.digitalui.ConfirmButtonState
import app.payment.digitalui.DigitalPaymentUiState
import app.topbar.BackgroundBrushes
import app.util.FormatUtils

@Composable
fun ConfirmButton(uiState: DigitalPaymentUiState, onConfirmButtonClicked: () -> Unit) {
    // Only the LOADING state turns this on, and it affects just the amount area, not the label or
    // the row colour.
    val isLoading = uiState.confirmButtonState == ConfirmButtonState.LOADING

    // Modifier order matters. The first padding adds margin outside the coloured shape. The
    // clickable area is the coloured shape. The final padding is inner spacing around the content.
    Row(
        modifier = Modifier
            .testTag("DigitalPaymentConfirmButton")
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(DimenRes.confirmButtonMargin), vertical = dimensionResource(DimenRes.confirmButtonMargin))
            .background(
                color = if (uiState.confirmButtonState == ConfirmButtonState.ACTIVE) colorResource(id = ColorRes2.activeButton) else colorResource(id = ColorRes2.inactiveButton),
                shape = RoundedCornerShape(dimensionResource(DimenRes.confirmButtonCorner))
            )
            .clickable { onConfirmButtonClicked() }
            .padding(horizontal = dimensionResource(DimenRes.confirmButtonHorizontalPadding), vertical = dimensionResource(DimenRes.confirmButtonVerticalPadding)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the label fill the leftover width, which pushes the amount to the row's
        // end.
        Text(
            text = stringResource(id = ResourceIdTable.confirmButtonText),
            modifier = Modifier.weight(1f),
            color = Color.White,
            fontSize = dimensionResource(DimenRes.confirmButtonTextSize).value.sp,
            fontFamily = FontFamily(Font(resId = ItemIds.textFont))
        )
        CurrencyAmount(
            uiState.totalPrice,
            uiState.currency,
            isLoading
        )
    }
}

/**
 * Shows a formatted amount followed by its currency code on a shimmer-capable rounded background.
 */
@Composable
fun CurrencyAmount(
    amount: Double?,
    currency: String,
    isLoading: Boolean
) {
    Row(
        modifier = Modifier
            .background(
                brush = BackgroundBrushes.shimmerBrush(isLoading, Color.White),
                shape = RoundedCornerShape(dimensionResource(DimenRes.amountCorner))
            )
            .padding(dimensionResource(DimenRes.amountPadding))
            .defaultMinSize(minWidth = 40.dp, minHeight = 15.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null amount shows neither the number nor the currency, leaving only the background
        // box.
        if (amount != null) {
            val amountString = FormatUtils.instance.formatNumber(amount)
            // While loading the text is hidden so only the background brush shows
            val color = if (isLoading) Color.Transparent else Color.White
            Text(
                text = amountString,
                color = color,
                fontFamily = FontFamily(Font(resId = ItemIds.amountFont)),
                textAlign = TextAlign.End
            )
            // The currency uses the same colour as the amount, so both hide and show together
            // while loading.
            Text(
                text = currency,
                modifier = Modifier.padding(start = dimensionResource(DimenRes.currencyStartPadding)),
                color = color,
                fontSize = dimensionResource(DimenRes.currencyTextSize).value.sp,
                fontFamily = FontFamily(Font(resId = ItemIds.textFont))
            )
        }
    }
}
