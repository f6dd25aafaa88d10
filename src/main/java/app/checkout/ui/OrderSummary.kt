/*
 * Renders a full-width confirm-order button with a label on the left and, on the right, the price
 * (larger integer part, smaller decimals), a currency label and a struck-through old price when it
 * differs. ConfirmOrderColumn places ConfirmOrderContent inside a padded white column and forwards
 * its arguments unchanged. Taps are debounced before they reach onConfirmOrderClick.
 */
package app.checkout.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds
import app.res.ResourceIdTable
import app.util.FormatUtils

@Composable
fun ConfirmOrderContent(
    source: String,
    price: Double,
    oldPrice: Double,
    isDiscounted: Boolean,
    currency: String,
    onConfirmOrderClick: () -> Unit
) {
    // If the formatted text is "12.50" this gives ["12", "50"]; an empty text splits into [""],
    // which takeIf turns into an empty list so both defaults below apply.
    val numbers = FormatUtils.formatNumber(price).split(".")
        .takeIf { it.size > 1 || it[0].isNotEmpty() } ?: emptyList()
    // Missing parts fall back to "0" and "00", so a formatted "7" shows as 7.00; any parts after
    // the second are dropped.
    val integerDigit = numbers.getOrElse(0) { "0" }
    val decimalDigit = numbers.getOrElse(1) { "00" }

    // The colour depends only on isDiscounted, not on whether the old price is actually shown
    // below.
    val buttonColor = if (isDiscounted) {
        colorResource(id = ColorRes2.confirmButtonDiscountedBackground)
    } else {
        colorResource(id = ColorRes2.confirmButtonBackground)
    }

    // Clickable sits between background and padding, so the padded area is part of the tap target;
    // both children set their own alignment, so contentAlignment does not position them.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(buttonColor, RoundedCornerShape(dimensionResource(id = DimenRes.confirmButtonCornerRadius)))
            .composed {
                // Kept with remember inside composed, so the time survives recomposition; starting
                // at 0 lets the first tap through.
                var lastClickTime by remember { mutableStateOf(0L) }
                // Ignores clicks that follow the previous one within 400 ms
                clickable {
                    val now = System.currentTimeMillis()
                    // Rejected taps do not update lastClickTime, so the window runs from the last
                    // accepted tap: accepted at 1000, a tap at 1300 is ignored and one at 1400 is
                    // accepted.
                    if (now - lastClickTime >= 400L) {
                        lastClickTime = now
                        onConfirmOrderClick()
                    }
                }
            }
            .padding(
                horizontal = dimensionResource(id = DimenRes.confirmButtonHorizontalPadding),
                vertical = dimensionResource(id = DimenRes.contentPadding)
            )
            .testTag("ConfirmButtonTag"),
        contentAlignment = Alignment.TopStart
    ) {
        // The label and the price row share the Box and are aligned to opposite ends without any
        // spacing between them.
        Text(
            text = stringResource(id = ResourceIdTable.confirmOrderLabel),
            modifier = Modifier.align(Alignment.CenterStart),
            color = Color.White,
            fontSize = dimensionResource(id = DimenRes.largeTextSize).value.sp,
            fontFamily = FontFamily(Font(ItemIds.labelFont)),
        )
        Row(
            modifier = Modifier.align(Alignment.CenterEnd),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = buildAnnotatedString {
                    // Only the integer and decimal spans set a size; the dot between them uses the
                    // Text's default size.
                    withStyle(SpanStyle(fontSize = dimensionResource(id = DimenRes.largeTextSize).value.sp)) {
                        append(integerDigit)
                    }
                    append(".")
                    withStyle(SpanStyle(fontSize = dimensionResource(id = DimenRes.smallTextSize).value.sp)) {
                        append(decimalDigit)
                    }
                },
                modifier = Modifier
                    .padding(start = dimensionResource(id = DimenRes.priceStartPadding))
                    .testTag("TotalPriceTag"),
                color = Color.White,
                fontFamily = FontFamily(Font(ItemIds.priceFont)),
                textAlign = TextAlign.End,
            )
            Text(
                text = currency,
                modifier = Modifier
                    .padding(start = dimensionResource(id = DimenRes.currencyStartPadding)),
                color = Color.White,
                fontSize = dimensionResource(id = DimenRes.smallTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.labelFont))
            )

            // The old price needs both checks: 0.0 hides it, and so does a value exactly equal to
            // price; with price 15.0 and oldPrice 20.0 it is shown whole through formatNumber, not
            // split like the price.
            if (oldPrice > 0.0 && oldPrice != price) {
                Text(
                    text = FormatUtils.formatNumber(oldPrice),
                    modifier = Modifier
                        .padding(start = dimensionResource(id = DimenRes.priceStartPadding))
                        .testTag("OldTotalPriceTag"),
                    color = colorResource(id = ColorRes2.oldPriceText),
                    fontSize = dimensionResource(id = DimenRes.smallTextSize).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.oldPriceFont)),
                    textDecoration = TextDecoration.LineThrough
                )
            }

        }
    }
}

/**
 * Wraps the button in a white, padded column centred horizontally; this is the entry point callers
 * use when the button needs its own background strip.
 */
@Composable
fun ConfirmOrderColumn(
    source: String,
    price: Double,
    oldPrice: Double,
    isDiscounted: Boolean,
    currency: String,
    onConfirmOrderClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Color.White
            )
            .padding(dimensionResource(id = DimenRes.contentPadding)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // All parameters are passed through as given; this wrapper adds only layout.
        ConfirmOrderContent(
            source = source,
            price = price,
            oldPrice = oldPrice,
            isDiscounted = isDiscounted,
            currency = currency,
            onConfirmOrderClick = onConfirmOrderClick
        )
    }
}
