/*
 * Builds the wallet-number part of a Compose payment screen: a labelled single-line input with a
 * border colour driven by its state and an animated error row, followed by a wrapping row of
 * tappable suggested numbers. WalletSection reads every value from DigitalPaymentUiState and sends
 * edits and chip taps back out through callbacks, so these functions never store the entered
 * number. The field shows the caller's TextFieldValue and reports edits through
 * onWalletNumberChanged, so typed text appears only once the caller passes the new value back in.
 * The only local state is the input's error and focus flags, which together pick the border
 * colour.
 */
package app.topup

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.onFocusChanged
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

import com.google.accompanist.flowlayout.FlowRow

import app.payment.digitalui.DigitalPaymentUiState
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable

/**
 * Shows a title and then one chip per string, in list order, and a tap returns that exact string;
 * with an empty list only the title appears.
 */
@Composable
fun SuggestedNumbers(
    suggestedNumbers: List<String>,
    onSuggestedNumberClicked: (String) -> Unit
) {
    // FlowRow moves items onto a new line when the width runs out, and crossAxisSpacing sets the
    // vertical gap between those lines.
    FlowRow(
        modifier = Modifier
            .testTag("SuggestedWalletNumbers")
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(DimenRes.spacingMedium)),
        crossAxisSpacing = dimensionResource(DimenRes.spacingSmall)
    ) {
        // The title is the first FlowRow item, so it wraps like a chip and can share a line with
        // the first numbers.
        Text(
            text = stringResource(ResourceIdTable.suggestedNumbersTitle),
            style = TextStyle(
                color = colorResource(ColorRes2.suggestionTitleText),
                fontSize = dimensionResource(DimenRes.textSizeSmall).value.sp,
                fontFamily = FontFamily(Font(ItemIds.labelFont)),
                textAlign = TextAlign.Start
            ),
            modifier = Modifier.padding(
                horizontal = dimensionResource(DimenRes.spacingSmall),
                vertical = dimensionResource(DimenRes.spacingSmall)
            )
        )
        // Each chip's test tag embeds its number, so a number listed twice produces two chips with
        // the same tag.
        suggestedNumbers.forEach {
            // Shadow, background and border are drawn before clickable, and padding comes last, so
            // the tap area covers the padded text inside the outlined chip.
            Text(
                text = it,
                modifier = Modifier
                    .testTag("SuggestedWalletNumbers_$it")
                    .shadow(
                        dimensionResource(DimenRes.elevationSmall),
                        RoundedCornerShape(dimensionResource(DimenRes.spacingSmall))
                    )
                    .background(colorResource(ColorRes2.chipBackground), MaterialTheme.shapes.small)
                    .border(
                        width = dimensionResource(DimenRes.borderWidth),
                        color = colorResource(ColorRes2.chipBorder),
                        shape = RoundedCornerShape(dimensionResource(DimenRes.spacingSmall))
                    )
                    .clickable { onSuggestedNumberClicked(it) }
                    .padding(
                        horizontal = dimensionResource(DimenRes.spacingSmall),
                        vertical = dimensionResource(DimenRes.spacingSmall)
                    ),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = colorResource(ColorRes2.primaryText),
                    fontSize = dimensionResource(DimenRes.textSizeSmall).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.chipFont))
                )
            )
            // The spacer follows every chip, the last one included, and sets the horizontal gap
            // between neighbouring chips.
            Spacer(modifier = Modifier.width(dimensionResource(DimenRes.spacingSmall)))
        }
    }
}

/**
 * Pairs a controlled text field with an error row that is shown whenever errorMessage is neither
 * null nor empty.
 */
@Composable
fun WalletNumberInput(
    walletNumber: TextFieldValue,
    numbersOnly: Boolean,
    onWalletNumberChanged: (TextFieldValue) -> Unit,
    errorMessage: String?
) {
    // Keying remember on errorMessage resets the flag whenever the message changes, so null or ""
    // gives false and any other text gives true.
    var hasError by remember(errorMessage) { mutableStateOf(!errorMessage.isNullOrEmpty()) }
    var hasFocus by remember { mutableStateOf(false) }
    // An error outranks focus, so a focused field with an error keeps the error border; without
    // either flag the default border is used.
    val borderColor = when {
        hasError -> ColorRes2.error
        hasFocus -> ColorRes2.focusedBorder
        else -> ColorRes2.defaultBorder
    }
    Column(
        modifier = Modifier
            .testTag("WalletNumberInput")
            .padding(dimensionResource(DimenRes.walletInputPadding))
    ) {
        Text(
            text = stringResource(ResourceIdTable.walletNumberLabel),
            modifier = Modifier.padding(bottom = dimensionResource(DimenRes.spacingSmall)),
            style = TextStyle(
                color = colorResource(ColorRes2.labelText),
                fontSize = dimensionResource(DimenRes.textSizeMedium).value.sp,
                fontFamily = FontFamily(Font(ItemIds.labelFont))
            )
        )
        // numbersOnly only selects the keyboard type; it does not filter characters, so any text a
        // keyboard sends still reaches onWalletNumberChanged unchanged.
        BasicTextField(
            value = walletNumber,
            onValueChange = onWalletNumberChanged,
            textStyle = TextStyle(
                color = colorResource(ColorRes2.primaryText),
                fontSize = dimensionResource(DimenRes.textSizeMedium).value.sp,
                fontFamily = FontFamily(Font(ItemIds.inputFont)),
                textAlign = TextAlign.Start
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = if (numbersOnly) KeyboardType.Number else KeyboardType.Text,
                imeAction = ImeAction.Done
            ),
            singleLine = true,
            modifier = Modifier
                .testTag("WalletNumberValue")
                .fillMaxWidth()
                .onFocusChanged { hasFocus = it.isFocused }
                .border(1.dp, colorResource(borderColor), RoundedCornerShape(dimensionResource(DimenRes.spacingSmall)))
                .padding(dimensionResource(DimenRes.textFieldPadding))
        )
        // Visibility tests errorMessage directly, using the same condition that sets hasError, so
        // the row and the red border switch together.
        AnimatedVisibility(visible = !errorMessage.isNullOrEmpty()) {
            Row(
                modifier = Modifier.padding(top = dimensionResource(DimenRes.spacingMedium)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon has no content description, so the message text beside it is all that
                // accessibility services read.
                Icon(
                    painter = painterResource(DrawableIds.errorIcon),
                    contentDescription = null,
                    tint = colorResource(ColorRes2.error)
                )
                // orEmpty keeps the text non-null while the row animates out after the message has
                // become null.
                Text(
                    text = errorMessage.orEmpty(),
                    modifier = Modifier
                        .testTag("WalletNumberError")
                        .padding(start = dimensionResource(DimenRes.spacingSmall)),
                    style = TextStyle(
                        color = colorResource(ColorRes2.error),
                        fontSize = dimensionResource(DimenRes.textSizeSmall).value.sp,
                        fontFamily = FontFamily(Font(ItemIds.labelFont))
                    )
                )
            }
        }
    }
}

/**
 * Lays out the input, optional suggestions and bottom spacing, forwarding user actions to the
 * supplied callbacks.
 */
@Composable
fun WalletSection(
    uiState: DigitalPaymentUiState,
    onWalletNumberChanged: (TextFieldValue) -> Unit,
    onSuggestedNumberClicked: (String) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Passes the state's wallet fields straight through; the lambda only relays each new
        // TextFieldValue.
        WalletNumberInput(uiState.walletNumber, uiState.walletNumbersOnly, { onWalletNumberChanged(it) }, uiState.walletErrorMessage)
        // Suggestions appear only when the flag is set and the list has at least one entry, so an
        // empty list stays hidden even if the flag is true.
        AnimatedVisibility(visible = uiState.showSuggestWallets && uiState.suggestedWallets.isNotEmpty()) {
            Column {
                // The spacer lives inside the animated block, so the gap above the chips appears
                // and disappears with them.
                Spacer(modifier = Modifier.height(dimensionResource(DimenRes.spacingMedium)))
                SuggestedNumbers(uiState.suggestedWallets) { onSuggestedNumberClicked(it) }
            }
        }
        // This bottom spacing is always present, whether or not the suggestions are shown.
        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.sectionBottomSpacing)))
    }
}
