/*
 * Draws an amount entry form from a single DigitalPaymentUiState snapshot and keeps no state of
 * its own. User edits and switch flips leave only through the two callbacks, so the screen changes
 * only when the caller passes a new snapshot. AmountSection lays out the title, toggle and input,
 * then chooses FreeTag or FeesRow from the price. It adds ValidationErrorText when an amount error
 * is present. The fees row is pulled up under the input box, which is drawn on top of it, so the
 * two pieces read as one card.
 */
package app.topup

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import app.payment.digitalui.ConfirmButtonState
import app.payment.digitalui.DigitalPaymentUiState
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.FontIds
import app.res.ResourceIdTable
import app.topbar.BackgroundBrushes
import com.velrerel.talabatbase.platform.view.invoiceuiv3.paymentmethods.digitalpayment.PriceLimitResult
import app.util.FormatUtils

/**
 * Amount entry section. Top to bottom it shows:
 *
 * 1. A title row with the title label and, beside it, a card holding a
 *    label and a switch.
 * 2. A numeric [BasicTextField] on a white rounded surface whose border
 *    switches to the error color when
 *    [DigitalPaymentUiState.amountErrorType] is set. The currency is shown
 *    to the right of the field.
 * 3. Depending on [DigitalPaymentUiState.price]:
 *     - null: nothing is shown.
 *     - zero: a [FreeTag].
 *     - otherwise: a [FeesRow] with the formatted price, drawn over a
 *       shimmer while the confirm button is in the LOADING state.
 * 4. A [ValidationErrorText] block animated in below everything else when
 *    [DigitalPaymentUiState.amountErrorType] is non-null.
 *
 * @param uiState UI snapshot; amount, currency, toggle state, price,
 *   confirm button state and error type are read from it.
 * @param onAmountChanged invoked with the edited [TextFieldValue] while the
 *   user types in the amount field.
 * @param onToggleChange invoked when the switch is flipped.
 */
@Composable
fun AmountSection(
    uiState: DigitalPaymentUiState,
    onAmountChanged: (TextFieldValue) -> Unit,
    onToggleChange: (Boolean) -> Unit
) {
    // sectionPadding surrounds every child, so the title row, input box, fee or free tag and error
    // text all share the same inset from the screen edges.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(DimenRes.sectionPadding)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title row
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With weight(1f) the title takes whatever width the toggle card leaves after it is
            // measured, which pushes the card to the right end of the row; a long title wraps
            // instead of squeezing the card.
            Text(
                text = stringResource(ResourceIdTable.amountTitle),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        vertical = dimensionResource(DimenRes.spacingSmall)
                    ).weight(1f),
                style = TextStyle(
                    color = colorResource(ColorRes2.textPrimary),
                    fontSize = dimensionResource(DimenRes.amountTextSize).value.sp,
                    fontFamily = FontFamily(Font(FontIds.robotoBold))
                )
            )
            // Toggle card
            Row(
                modifier = Modifier
                    .shadow(
                        elevation = dimensionResource(DimenRes.cardElevation),
                        shape = RoundedCornerShape(dimensionResource(DimenRes.spacingSmall)),
                        ambientColor = colorResource(ColorRes2.primaryDark),
                        spotColor = colorResource(ColorRes2.primaryDark)
                    )
                    .background(
                        color = colorResource(ColorRes2.surface),
                        shape = RoundedCornerShape(dimensionResource(DimenRes.spacingSmall))
                    )
                    .border(
                        width = dimensionResource(DimenRes.borderWidth),
                        color = colorResource(ColorRes2.cardBorder),
                        shape = RoundedCornerShape(dimensionResource(DimenRes.spacingSmall))
                    )
                    .padding(dimensionResource(DimenRes.spacingSmall)),
                verticalAlignment = Alignment.Top
            ) {
                // Align(CenterVertically) overrides the card's Alignment.Top for this label, so it
                // lines up with the switch slot rather than the card's top edge.
                Text(
                    text = stringResource(ResourceIdTable.toggleLabel),
                    modifier = Modifier.align(Alignment.CenterVertically),
                    style = TextStyle(
                        color = colorResource(ColorRes2.textPrimary),
                        fontSize = dimensionResource(DimenRes.labelTextSize).value.sp,
                        fontFamily = FontFamily(Font(FontIds.robotoMedium))
                    )
                )
                // Horizontal gap between the label and the switch slot inside the card.
                Spacer(modifier = Modifier.width(dimensionResource(DimenRes.spacingSmall)))
                // scale() on the Switch changes only how it is drawn, not the space it is measured
                // with. This fixed-size, centered Box therefore decides how much room the card
                // gives the shrunken switch.
                Box(
                    modifier = Modifier
                        .width(dimensionResource(DimenRes.switchWidth))
                        .height(dimensionResource(DimenRes.switchHeight))
                        .align(Alignment.CenterVertically),
                    contentAlignment = Alignment.Center
                ) {
                    // Checked state comes straight from uiState.payAllToggle, so the switch only
                    // moves once the caller handles onToggleChange and sends a snapshot with the
                    // new value.
                    Switch(
                        checked = uiState.payAllToggle,
                        onCheckedChange = onToggleChange,
                        modifier = Modifier
                            .testTag("AmountToggle")
                            .scale(0.8f, 0.75f),
                        // non-null so the thumb keeps its full size in both states
                        thumbContent = {},
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = colorResource(ColorRes2.surface),
                            checkedTrackColor = colorResource(ColorRes2.switchTrackChecked),
                            uncheckedThumbColor = colorResource(ColorRes2.surface),
                            uncheckedTrackColor = colorResource(ColorRes2.switchTrackUnchecked),
                            uncheckedBorderColor = colorResource(ColorRes2.switchBorderUnchecked)
                        )
                    )
                }
            }
        }
        // Vertical gap between the title row and the amount input.
        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.spacingMedium)))
        // Amount input
        Row(
            modifier = Modifier
                .testTag("AmountNumberInput")
                .fillMaxWidth()
                .background(
                    color = androidx.compose.ui.graphics.Color.White,
                    shape = RoundedCornerShape(dimensionResource(DimenRes.spacingSmall))
                )
                .border(
                    width = dimensionResource(DimenRes.borderWidth),
                    color = colorResource(
                        if (uiState.amountErrorType != null) ColorRes2.error else ColorRes2.inputBorder
                    ),
                    shape = RoundedCornerShape(dimensionResource(DimenRes.spacingSmall))
                )
                .padding(dimensionResource(DimenRes.spacingMedium))
                .zIndex(1f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Controlled field: it always shows uiState.amount. A keystroke that onAmountChanged
            // does not write back into the state is undone on the next recomposition.
            // KeyboardType.Decimal only chooses the soft keyboard and does not filter pasted text.
            BasicTextField(
                value = uiState.amount,
                onValueChange = onAmountChanged,
                readOnly = false,
                textStyle = TextStyle(
                    color = colorResource(ColorRes2.primaryDark),
                    fontSize = dimensionResource(DimenRes.amountTextSize).value.sp,
                    fontFamily = FontFamily(Font(FontIds.robotoBlack)),
                    textAlign = TextAlign.Center
                ),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Decimal,
                    imeAction = ImeAction.Done
                ),
                singleLine = true,
                modifier = Modifier
                    .testTag("AmountNumberValue")
                    .weight(1f)
                    .padding(end = dimensionResource(DimenRes.spacingSmall))
            )
            // A literal bar drawn as a separator between the typed number and the currency code,
            // in the currency's style.
            Text(
                text = "|",
                style = TextStyle(
                    color = colorResource(ColorRes2.textSecondary),
                    fontSize = dimensionResource(DimenRes.currencyTextSize).value.sp,
                    fontFamily = FontFamily(Font(FontIds.robotoBold))
                ),
                modifier = Modifier.padding(end = dimensionResource(DimenRes.spacingSmall))
            )
            // The currency string is shown as given, with no formatting. The same value is
            // appended to the fee text and passed to the error message.
            Text(
                text = uiState.currency,
                style = TextStyle(
                    color = colorResource(ColorRes2.textSecondary),
                    fontSize = dimensionResource(DimenRes.currencyTextSize).value.sp,
                    fontFamily = FontFamily(Font(FontIds.robotoBold))
                ),
                modifier = Modifier.padding(end = dimensionResource(DimenRes.spacingSmall))
            )
        }
        // Fee or free tag, once a price is known
        uiState.price?.let {
            // Exact comparison: a price of 0.0 shows the free tag, while any other value, even a
            // tiny one such as 0.001, goes to the fees row.
            if (it == 0.0) {
                // Centered under the input with sectionPadding above it. The padding sits outside
                // the tag's background, so that gap stays transparent.
                FreeTag(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = dimensionResource(DimenRes.sectionPadding))
                )
            } else {
                // The price is built as the formatNumber result, a space, then the currency. Only
                // the LOADING confirm state turns on the shimmer; every other state shows the text
                // normally.
                FeesRow(
                    price = FormatUtils.formatNumber(it) + " " + uiState.currency,
                    isLoading = uiState.confirmButtonState == ConfirmButtonState.LOADING,
                    modifier = Modifier
                )
            }
        }
        // The error block slides in and out as amountErrorType switches between null and non-null.
        // It sits below the fee or free tag, so it never shifts the input field.
        AnimatedVisibility(uiState.amountErrorType != null) {
            // The content lambda keeps running during the exit animation, when amountErrorType may
            // already be null. In that case nothing is drawn inside the collapsing area.
            uiState.amountErrorType?.let {
                // The spacer lives inside the animated column, so the gap above the error appears
                // and disappears together with the message.
                Column {
                    Spacer(modifier = Modifier.height(dimensionResource(DimenRes.spacingMedium)))
                    // The current currency is passed along so the limit message names the same
                    // unit shown next to the input.
                    ValidationErrorText(it, uiState.currency)
                }
            }
        }
    }
}

/**
 * Turns a PriceLimitResult into a red icon-and-text row. It chooses the minimum or maximum message
 * and fills in the limit and the currency.
 */
@Composable
fun ValidationErrorText(
    validationError: PriceLimitResult,
    currency: String
) {
    // This when has no else branch, so it compiles only while MinAmount and MaxAmount cover every
    // PriceLimitResult. A new result type will not build until it gets its own message here.
    val errorText = when (validationError) {
        is PriceLimitResult.MinAmount ->
            stringResource(
                id = ResourceIdTable.minAmountError,
                validationError.getMinAmount(),
                currency
            )

        is PriceLimitResult.MaxAmount ->
            stringResource(
                id = ResourceIdTable.maxAmountError,
                validationError.getMaxAmount(),
                currency
            )
    }
    // The icon and text are centered on each other, so a message that wraps to two lines keeps the
    // icon beside the middle of the text.
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative (null description); screen readers read the message text that
        // follows.
        Icon(
            painter = painterResource(DrawableIds.errorIcon),
            contentDescription = null,
            tint = colorResource(ColorRes2.error)
        )
        // Shares the error color with the icon tint and with the input border that AmountSection
        // turns red when the error is set.
        val style =
            TextStyle(
                color = colorResource(ColorRes2.error),
                fontSize = dimensionResource(DimenRes.labelTextSize).value.sp,
                fontFamily = FontFamily(Font(FontIds.robotoBold))
            )
        // The tag lets UI tests find and read the message that is shown.
        Text(
            text = errorText,
            style = style,
            modifier = Modifier
                .testTag("AmountNumberError")
                .padding(start = dimensionResource(DimenRes.spacingSmall))
        )
    }
}

/**
 * Pill-shaped label shown when the price is exactly zero. The caller's modifier comes first, so
 * outer alignment and padding stay outside the colored background.
 */
@Composable
fun FreeTag(modifier: Modifier = Modifier) {
    // The background is applied before the inner padding, so the color fills the whole padded
    // pill, with tagCornerRadius corners.
    Row(
        modifier = modifier
            .background(
                color = colorResource(ColorRes2.freeTagBackground),
                shape = RoundedCornerShape(dimensionResource(DimenRes.tagCornerRadius))
            )
            .padding(
                horizontal = dimensionResource(DimenRes.spacingMedium),
                vertical = dimensionResource(DimenRes.spacingSmall)
            ).testTag("FreeTag"),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(ResourceIdTable.freeTag),
            style = TextStyle(
                color = colorResource(ColorRes2.freeTagText),
                fontSize = dimensionResource(DimenRes.labelTextSize).value.sp,
                fontFamily = FontFamily(Font(FontIds.robotoMedium))
            )
        )
        // The icon follows the text directly with no spacer. Its null description leaves the text
        // as the only spoken content.
        Image(
            painter = painterResource(DrawableIds.freeTagIcon),
            contentDescription = null
        )
    }
}

/**
 * Shows a 'fees' label and an already-formatted price string on a strip that slides up under the
 * amount input. It hides the price behind a shimmer while isLoading is true.
 */
@Composable
fun FeesRow(
    modifier: Modifier = Modifier,
    price: String,
    isLoading: Boolean
) {
    // The shimmer brush is given isLoading and a fixed base color and is clipped to the price
    // text's own bounds. While loading, a block the size of the price stands in for it.
    val shimmerModifier =
        Modifier.background(
            brush = BackgroundBrushes.shimmerBrush(isLoading, Color(0xFFD8DCE3)),
            shape = RoundedCornerShape(dimensionResource(DimenRes.sectionPadding))
        )
    // A transparent color, rather than removing the text, keeps the price's measured width. The
    // shimmer then covers the same space the real value takes once loading ends.
    val textColor =
        if (isLoading) Color.Transparent else colorResource(ColorRes2.textPrimary)
    // The offset moves the strip up by 12dp when drawn but not in layout, and the input's
    // zIndex(1f) draws over that overlap. Padding is top spacingMedium plus spacingMedium again,
    // so at 8dp the top gets 16dp: one part is hidden under the input and the other spaces the
    // text.
    Row(
        modifier = modifier
            .testTag("AmountFees")
            .fillMaxWidth()
            .offset(y = (-12).dp)
            .background(
                color = colorResource(ColorRes2.feesBackground),
                shape = RoundedCornerShape(dimensionResource(DimenRes.spacingSmall))
            ).padding(top = dimensionResource(DimenRes.spacingMedium))
            .padding(dimensionResource(DimenRes.spacingMedium)),
        verticalAlignment = Alignment.Top
    ) {
        // With weight(1f) the label fills the free width, which keeps the price against the right
        // edge whatever its length.
        Text(
            text = stringResource(ResourceIdTable.fees),
            style = TextStyle(
                color = colorResource(ColorRes2.feesLabel),
                fontSize = dimensionResource(DimenRes.labelTextSize).value.sp,
                fontFamily = FontFamily(Font(FontIds.robotoBold))
            ),
            modifier = Modifier.weight(1f)
        )
        // Text and shimmer share one modifier, so the shimmer's size always equals the current
        // price string's size.
        Text(
            text = price,
            modifier = shimmerModifier,
            style = TextStyle(
                color = textColor,
                fontSize = dimensionResource(DimenRes.labelTextSize).value.sp,
                fontFamily = FontFamily(Font(FontIds.robotoBold))
            )
        )
    }
}
