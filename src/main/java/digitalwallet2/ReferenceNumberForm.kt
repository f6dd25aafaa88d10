/*
 * Renders a single-line reference-number input whose text lives in a
 * DigitalWalletReferenceNumberUiState owned by the caller. Every accepted edit, and every clear,
 * is sent back as a copied state through onValueChange, and the field only changes once the caller
 * passes that new state back in. ReferenceNumberForm stacks a header, a row holding
 * ReferenceNumberTextField and an optional ClickableIcon, and an animated SuggestionItem that
 * shows the state's error message with an optional tappable suggestion. UssdConfirmSection is a
 * separate helper that picks one of three dialogs from a code string and a flag.
 */
package digitalwallet2

import app.content.TextSource
import app.printer.state.ReferenceInputType
import app.loading.AtmInfoDialog
import app.loading.StepTwoDialog
import app.loading.ussdStepOneDialog
import app.balloon.popup.M3_Balloon
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.ids.StringIds
import textsize.fontSizeResource
import typography.AppFonts.getPrimaryFontFamily
import typography.AppFonts.getSecondaryFontFamily
import compose.textfield.appTextFieldColors

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Clears the field by sending onValueChange a copy of the state with an empty TextFieldValue,
 * which also resets the cursor and selection. Only after that does it run the optional onClear, so
 * the caller's state update is issued before any extra clear handling; a null onClear is skipped.
 */
private fun resetReferenceNumber(
    onValueChange: (DigitalWalletReferenceNumberUiState) -> Unit,
    referenceNumberDataModel: DigitalWalletReferenceNumberUiState,
    onClear: (() -> Unit)?
) {
    onValueChange(
        referenceNumberDataModel.copy(
            value = TextFieldValue()
        )
    )
    onClear?.invoke()
}

/**
 * Reads the current value of the remembered holder so both the visibility check and SuggestionItem
 * see the same message.
 */
private fun getSuggestedText(suggestedText: MutableState<TextSource?>) = suggestedText.value

/**
 * Lays out the header, the input row and the error area in that order. The clearTrailingIcon
 * parameter here only controls the separate icon beside the field. The field itself is always
 * given DrawableIds.ic_astrisk as its in-field clear image.
 */
@Composable
fun ReferenceNumberForm(
    referenceNumberDataModel: DigitalWalletReferenceNumberUiState,
    modifier: Modifier = Modifier,
    showLabel: Boolean = false,
    label: String = "",
    clearTrailingIcon: Int? = null,
    onTrailingIconClicked: () -> Unit = {},
    onUssdIconClick: () -> Unit = {},
    textStyle: TextStyle,
    emptyLabel: String = "",
    updateLabelOnChange: Boolean = true,
    onValueChange: (DigitalWalletReferenceNumberUiState) -> Unit,
    onClearClick: (() -> Unit)? = null,
    onSuggestionClicked: (Int?) -> Unit = {},
    visualTransformation: VisualTransformation = VisualTransformation.None,
    contentModifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        // The header always shows referenceNumber.displayName, whatever showLabel is.
        Text(
            text = referenceNumberDataModel.referenceNumber.displayName,
            fontSize = dimensionResource(id = DimenRes.text_size_medium).value.sp,
            fontFamily = getPrimaryFontFamily(),
            color = colorResource(id = ColorRes2.child_text_secondary)
        )

        Spacer(modifier = Modifier.height(dimensionResource(id = DimenRes.spacing_small)))

        // The row uses IntrinsicSize.Max, so its height comes from its tallest child, which is
        // normally the text field. The side icon's fillMaxHeight then matches that height.
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Max),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.spacing_xsmall)),
                verticalAlignment = Alignment.Top
            ) {
                // Reference number text field
                ReferenceNumberTextField(
                    modifier = contentModifier
                        .weight(1f),
                    textStyle = textStyle,
                    label = if (showLabel) label else "",
                    clearTrailingIcon = DrawableIds.ic_astrisk,
                    onClick = {
                        resetReferenceNumber(
                            onValueChange = onValueChange,
                            referenceNumberDataModel = referenceNumberDataModel,
                            onClear = onClearClick
                        )
                    },
                    errorLabel = emptyLabel,
                    referenceNumberDataModel = referenceNumberDataModel,
                    onValueChange = onValueChange,
                    updateLabelOnChange =updateLabelOnChange,
                    transformation = visualTransformation
                )
                // The side icon appears only when an icon id is supplied. fillMaxHeight with
                // aspectRatio(1f) makes it a square as tall as the field. onUssdIconClick is
                // passed as onLongClick, and ClickableIcon hands that to the balloon's onDismiss,
                // not to any long-press handler.
                if (clearTrailingIcon != null) {
                    ClickableIcon(
                        clearTrailingIcon,
                        onTrailingIconClicked,
                        modifier = Modifier
                            .fillMaxHeight()
                            .aspectRatio(1f),
                        addTooltip = referenceNumberDataModel.showContactsOnboarding ,
                        onLongClick = onUssdIconClick
                    )
                }
            }
            // Keyed on errorMessage, so a new holder is created whenever the message changes and
            // its value always equals the latest message. Nothing in this file writes to it.
            val suggestedText = remember(referenceNumberDataModel.errorMessage) {
                mutableStateOf(
                    referenceNumberDataModel.errorMessage
                )
            }
            // The error area shows only when hasErrorMessage() is true and the message is
            // non-null. AnimatedVisibility animates it in and out instead of making it appear
            // abruptly.
            AnimatedVisibility(
                visible = referenceNumberDataModel.hasErrorMessage() && getSuggestedText(suggestedText) != null
            ) {
                SuggestionItem(
                    textSource = getSuggestedText(suggestedText),
                    suggestedText = referenceNumberDataModel.suggestedText,
                    suggestedValue = referenceNumberDataModel.suggestedValue,
                    onSuggestionClicked = onSuggestionClicked,
                )
            }
        }
    }
}

/** # Reference Number Text Field
 * Reference number form has a single text field for entering the user reference number
 */
@Composable
fun ReferenceNumberTextField(
    referenceNumberDataModel: DigitalWalletReferenceNumberUiState,
    textStyle: TextStyle,
    label: String = "",
    clearTrailingIcon: Int? = null,
    onClick: () -> Unit = {},
    errorLabel: String = "-",
    onValueChange: (DigitalWalletReferenceNumberUiState) -> Unit,
    updateLabelOnChange: Boolean = true,
    transformation: VisualTransformation = VisualTransformation.None,
    modifier: Modifier = Modifier,
) {
    // remember has no key, so the keyboard type is worked out once, on first composition. A later
    // change to referenceNumber.type does not change it. Each case compares type against an enum's
    // value, and any unmatched type falls back to Text.
    val keyboardType = remember {
        when (referenceNumberDataModel.referenceNumber.type) {
            ReferenceInputType.NUMBER.value -> KeyboardType.Number
            ReferenceInputType.PHONE.value-> KeyboardType.Phone
            ReferenceInputType.DECIMAL.value-> KeyboardType.Decimal
            ReferenceInputType.TEXT.value -> KeyboardType.Text
            else -> KeyboardType.Text
        }
    }

    // Phone numbers are limited to 11 characters, other types are unlimited
    val maxLimit = remember {
        // Int.MAX_VALUE means the length check in onValueChange can never reject input for
        // non-phone types.
        if (referenceNumberDataModel.referenceNumber.type == ReferenceInputType.PHONE.value) 11 else Int.MAX_VALUE
    }

    // The field's value is hoisted. It is editable only when both updateLabelOnChange and
    // isEnabled are true.
    TextField(
        value = referenceNumberDataModel.value,
        onValueChange = {
            if (it.text.length <= maxLimit) {
                // Edits longer than the limit are dropped whole, not truncated. With 11 digits
                // already typed, a 12th gives length 12 > 11, no callback fires, and the field
                // keeps its previous text. Pasting 15 digits into an empty phone field is rejected
                // the same way.
                onValueChange(referenceNumberDataModel.copy(value = it))
            }
        },
        modifier = modifier
            .fillMaxWidth()
            .border(1.dp, color = if(referenceNumberDataModel.hasErrorMessage()){
                // Border colour priority: an error wins, then the disabled colour, then the normal
                // line colour. A disabled field with an error therefore shows the error colour.
                colorResource(id = ColorRes2.error)
            } else if(!referenceNumberDataModel.isEnabled) colorResource(id = ColorRes2.disableColor) else
                colorResource(id = ColorRes2.general_line_field),
                RoundedCornerShape(dimensionResource(id = DimenRes.corner_radius))),
        isError = referenceNumberDataModel.hasErrorMessage(),
        textStyle = textStyle,
        /** label **/
        label = when {
            // A blank label passes null, so the field is given no label slot. Otherwise
            // ReferenceNumberText draws it with its own fixed style.
            referenceNumberDataModel.label.isNotBlank() -> {{ ReferenceNumberText(referenceNumberDataModel) }}
            else -> null
        },
        placeholder = {
            Text(
                text = errorLabel,
                modifier = Modifier.fillMaxWidth(),
                style = textStyle.copy(color = colorResource(id = ColorRes2.label)),
            )
        },
        enabled = updateLabelOnChange && referenceNumberDataModel.isEnabled,
        shape = RoundedCornerShape(dimensionResource(id = DimenRes.corner_radius)),
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = keyboardType,
        ),
        visualTransformation = transformation,
        maxLines = 1,
        trailingIcon = {
            when{
                // A non-blank label takes priority over the clear image. The clear image appears
                // only when an icon id exists and the state's showClearIcon is true. Tapping it
                // runs onClick, which in ReferenceNumberForm is resetReferenceNumber.
                label.isNotBlank() ->  TrailingText(label)
                clearTrailingIcon != null && referenceNumberDataModel.showClearIcon -> Image(
                    painter = painterResource(id = clearTrailingIcon),
                    modifier = modifier
                        .clickable(onClick = onClick),
                    contentDescription = null
                )
                else -> {
                }
            }
        },
        colors = appTextFieldColors(
            containerColor = colorResource(id = ColorRes2.white)
        )
    )
}//ReferenceNumberTextField


/**
 * Draws a thin vertical divider, a gap and a text label. IntrinsicSize.Min on the row lets the
 * divider's fillMaxHeight take the text's height rather than expanding without bound.
 */
@Composable
fun TrailingText(trailingText: String) {
    Row(
        modifier = Modifier
            .padding(end = dimensionResource(id = DimenRes.icon_size_small))
            .height(IntrinsicSize.Min)
    ) {
        VerticalDivider(
            modifier = Modifier
                .fillMaxHeight()
                .width(1.dp),
            thickness = dimensionResource(id = DimenRes.divider_thickness),
            color = colorResource(id = ColorRes2.general_line)
        )
        Spacer(modifier = Modifier.width(dimensionResource(id = DimenRes.spacing_small)))
        Text(
            text = trailingText,
            fontSize = dimensionResource(DimenRes.text_size_medium).value.sp,
            fontFamily = getPrimaryFontFamily(),
            color = colorResource(id = ColorRes2.general_line)
        )
    }
}

/**
 * Wraps the icon image in an M3_Balloon that is shown only when addTooltip is true. The balloon
 * has a title from string resources and an empty message. It closes on a tap outside but not on a
 * tap on itself, and it is given 7000 ms as its auto-hide duration. Its onDismiss runs
 * onLongClick. The caller's modifier goes to the image, not the balloon.
 */
@Composable
fun ClickableIcon(
    imageResource: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    addTooltip: Boolean = false,
    onLongClick: () -> Unit = {}
) {

    M3_Balloon(
        modifier =Modifier,
        showBalloon = addTooltip,
        onTapTitle = stringResource(StringIds.ic_coach2),
        onTapMessage = "",
        backgroundColor = colorResource(ColorRes2.accent),
        borderColor = colorResource(ColorRes2.balloon_border),
        titleTextSize = fontSizeResource(DimenRes.text_size_small),
        dismissOnTapOutside = true,
        dismissOnTap = false,
        onDismiss = onLongClick,
        balloonWidth = DimenRes.spacing_xsmall,
        showAtTop = false,
        autoHideDurationMillis = 7000L,
        padding = dimensionResource(id = DimenRes.spacing_xsmall)
    ) {
        Image(
            painter = painterResource(id = imageResource),
            modifier = modifier.clickable(onClick = onClick),
            contentDescription = null
        )
    }
}

/**
 * Chooses a dialog. A blank ussdStepOne, including whitespace only, always shows AtmInfoDialog,
 * whatever the flag. Otherwise the flag picks the step-one dialog, whose next action calls
 * onUssdStepOneClicked, or StepTwoDialog with the confirm and cancel callbacks. For example, ""
 * with true gives the ATM dialog. Because the flag defaults to true, passing only a code shows
 * step one first.
 */
@Composable
fun UssdConfirmSection(
    ussdStepOne: String = "",
    showUssdStepOneDialog: Boolean = true,
    onUssdStepOneClicked: () -> Unit,
    onConfirmClick: () -> Unit,
    onCancelClick: () -> Unit
) {
    when {
        ussdStepOne.isBlank() -> {
            AtmInfoDialog(onConfirmClick, onCancelClick)
        }

        showUssdStepOneDialog -> {
            ussdStepOneDialog(
                ussd = ussdStepOne,
                onNextClick = onUssdStepOneClicked
            )
        }

        else -> {
            StepTwoDialog(
                ussd = ussdStepOne,
                onConfirmClick,
                onCancelClick
            )
        }
    }
}

/**
 * Uses its own colour, size and secondary font, ignoring the textStyle given to the field.
 */
@Composable
private fun ReferenceNumberText(referenceNumberDataModel: DigitalWalletReferenceNumberUiState) {
    Text(
        text = referenceNumberDataModel.label,
        style = TextStyle(
            color = colorResource(id = ColorRes2.gray900),
            fontSize = fontSizeResource(DimenRes.text_size_label),
            fontFamily = getSecondaryFontFamily()
        )
    )
}

/** # Suggestion Item
 * Shows the error text and an optional clickable suggestion
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun SuggestionItem(
    textSource: TextSource?,
    suggestedText: TextSource?,
    suggestedValue: Int?,
    onSuggestionClicked: (Int?) -> Unit,
) {
    // Returns early on a null message, so that after this check Kotlin smart-casts textSource to
    // non-null for composableText().
    when{
        textSource == null -> {
            return
        }
    }
    // FlowRow puts the suggestion chip beside the error text when there is room and wraps it onto
    // a new line when there is not.
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = dimensionResource(id = DimenRes.spacing_small),
            ),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.icon_size_small)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.corner_radius)),
    ) {
        Row(
            modifier = Modifier.align(Alignment.CenterVertically),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(id = DrawableIds.ic_error_25),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = dimensionResource(id = DimenRes.spacing_xsmall))
                    .size(dimensionResource(id = DimenRes.icon_size_small)),
                tint = colorResource(id = ColorRes2.error_icon)
            )
            Text(
                text = textSource.composableText(),
                fontSize = fontSizeResource(DimenRes.text_size_caption),
                fontFamily = getPrimaryFontFamily(),
                color = colorResource(id = ColorRes2.error_text),
            )
        }
        
        // The chip is drawn only when suggestedText is non-null. suggestedValue is not checked
        // here and may be null.
        suggestedText?.let { suggestText ->
            val text = suggestText.composableText()
            // Modifier order matters here. clip comes before background and clickable, so the fill
            // and ripple are rounded. padding comes last, so the padded area is still part of the
            // filled and clickable chip.
            Text(
                text = text,
                modifier =
                    Modifier
                        .clip(RoundedCornerShape(dimensionResource(id = DimenRes.corner_radius)))
                        .background(
                            color = colorResource(id = ColorRes2.suggestion_background),
                        )
                        .border(
                            width = 1.dp,
                            color = colorResource(id = ColorRes2.suggestion_border),
                            shape = RoundedCornerShape(dimensionResource(id = DimenRes.corner_radius))
                        )
                        .clickable {
                            // Passes suggestedValue through exactly as given, including null,
                            // leaving the caller to decide what a null suggestion means.
                            onSuggestionClicked(suggestedValue)
                        }
                        .padding(
                            horizontal = dimensionResource(id = DimenRes.corner_radius),
                            vertical = dimensionResource(id = DimenRes.spacing_xsmall)
                        ),
                fontSize = fontSizeResource(DimenRes.text_size_caption),
                fontFamily = getSecondaryFontFamily(),
                color = colorResource(id = ColorRes2.accent),
            )
        }
    }//Layout Flow
}//SuggestionItem
