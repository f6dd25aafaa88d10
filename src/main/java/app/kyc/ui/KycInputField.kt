/*
 * Shows one KYC unit's answer as an editable text field inside KycUnitItem, starting from the
 * unit's pending or saved answer. Each edit is checked against the unit's maximum length, the
 * caret is kept at the end, and the text is passed to viewEvent along with the unit. The unit's
 * status and error state set the border, shadow, enabled flag and end icon, and its type picks the
 * keyboard.
 */
package app.kyc.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.velrerel.profile.platform.view.kyc.model.KycUnit

import kyctypes.ApprovalStatus
import kyc.KycUnitType

import app.res.DimenRes
import app.res.ColorRes2
import resources.DrawableRes
import resources.LoyaltyLoadingFontRes

import kotlin.collections.firstOrNull
import kotlin.text.toIntOrNull

/**
 * viewEvent receives the current text and this kycUnit after every value change; by default it
 * does nothing.
 */
@Composable
fun KycInputField(
    kycUnit: KycUnit,
    viewEvent: (String, KycUnit) -> Unit = { _, _ -> },
) {
    // A non-empty first newAnswer entry wins, then the first saved answer, then empty text. The
    // remember call has no key, so this runs once per composition, and later changes to kycUnit's
    // answers do not replace the field's text.
    val inputText = remember { mutableStateOf(TextFieldValue(
        text = kycUnit.newAnswer.firstOrNull()?.takeIf { it.isNotEmpty() } ?: kycUnit.answer?.firstOrNull().orEmpty()
    )) }
    KycUnitItem(kycUnit) {
        // The field and the status icons share this Box, so the icons are drawn over the field's
        // end instead of beside it.
        Box(
            modifier = Modifier.then(
                when {
                    // Only approved units get the shadow, which uses the same rounded shape as the
                    // field's background and border.
                    kycUnit.status == ApprovalStatus.APPROVED.value -> Modifier.shadow(
                        elevation = dimensionResource(id = DimenRes.cornerRadius),
                        shape = RoundedCornerShape(dimensionResource(id = DimenRes.cornerRadius)),
                        spotColor = colorResource(id = ColorRes2.shadowColor)
                    )
                    else -> Modifier
                }
            )
        ) {
            // If validation max is missing or not a number, there is no length limit. With max "5"
            // and text "abcde", typing "f" gives "abcdef" (6 > 5), so the edit is dropped. The
            // caret is still moved to the end and viewEvent still fires with "abcde".
            BasicTextField(
                value = inputText.value,
                onValueChange = {
                    val maxLength = kycUnit.validation?.max?.toIntOrNull() ?: Int.MAX_VALUE
                    if (it.text.length <= maxLength) {
                        inputText.value = it
                    }
                    // Keep the cursor at the end of the text
                    inputText.value = inputText.value.copy(selection = TextRange(inputText.value.text.length))
                    viewEvent(
                        inputText.value.text,
                        kycUnit
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = colorResource(id = ColorRes2.inputBackground),
                        shape = RoundedCornerShape(dimensionResource(id = DimenRes.cornerRadius))
                    )
                    .border(
                        width = dimensionResource(id = DimenRes.borderWidth),
                        color = colorResource(id = getBorderColor(kycUnit)),
                        shape =
                        RoundedCornerShape(dimensionResource(id = DimenRes.cornerRadius)),
                    )
                    .padding(end = dimensionResource(id = DimenRes.fieldPaddingEnd))
                    .padding(start = dimensionResource(id = DimenRes.horizontalPadding))
                    .padding(
                        vertical = dimensionResource(id = DimenRes.verticalPadding),
                    ),
                enabled = kycUnit.status != ApprovalStatus.APPROVED.value,
                textStyle = TextStyle(
                    color = colorResource(id = ColorRes2.inputText),
                    fontSize = dimensionResource(id = DimenRes.inputTextSize).value.sp,
                    fontFamily = FontFamily(Font(LoyaltyLoadingFontRes.inputFont)),
                    textAlign = TextAlign.Start,
                ),
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = getKeyboardType(kycUnit)
                ),
            )
            // The error icon appears whenever the unit has an error message, matching the error
            // border chosen in getBorderColor.
            if (kycUnit.hasErrorMessage()) {
                Image(
                    painter = painterResource(DrawableRes.icError),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = dimensionResource(id = DimenRes.horizontalPadding))
                        .align(Alignment.CenterEnd)
                )
            }
            // This icon uses the same end position as the error icon; it is drawn later, so it
            // sits on top if both apply.
            if (kycUnit.status == ApprovalStatus.APPROVED.value) {
                Image(
                    painter = painterResource(DrawableRes.icApproved),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = dimensionResource(id = DimenRes.horizontalPadding))
                        .align(Alignment.CenterEnd)
                )
            }
        }

    }
}

/**
 * The checks run in order, so an error message gives the error border even on an approved unit. An
 * approved input unit's border takes the input background colour and blends into the fill.
 */
private fun getBorderColor(kycUnit: KycUnit) = when {
    kycUnit.hasErrorMessage() -> ColorRes2.errorBorder
    kycUnit.status == ApprovalStatus.APPROVED.value && kycUnit.isInputUnit() -> ColorRes2.inputBackground
    else -> ColorRes2.defaultBorder
}

/**
 * Only INTEGER and DECIMAL change the keyboard; TEXT, any other type value and null all get the
 * text keyboard.
 */
private fun getKeyboardType(kycUnit: KycUnit) = when (kycUnit.type) {
    KycUnitType.INTEGER.value -> KeyboardType.Number
    KycUnitType.DECIMAL.value -> KeyboardType.Decimal
    KycUnitType.TEXT.value -> KeyboardType.Text
    else -> KeyboardType.Text
}
