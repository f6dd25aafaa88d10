/*
 * Shows the error dialog for an invalid one-time code: an error title, an instruction, the
 * caller's USSD code, an illustration and a two-button row, all in a white rounded card. The ussd
 * text is shown exactly as passed in. The two callbacks go to the button row, one to re-enter the
 * code and one to edit the phone number. Visibility is only forwarded to showModalDialog; nothing
 * here changes it.
 */
package app.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.sp
import app.ui.dialog.showModalDialog
import common.R as CommonRes
import strings.R as StringsRes
import typography.infoTextFontFamily
import typography.ussdCodeFontFamily

@Composable
fun InvalidOtpDialog(
    ussd: String,
    onReEnterOtp: () -> Unit,
    onEditPhoneNumber: () -> Unit,
    visible: Boolean = false
) {

    showModalDialog(visible = visible) {
        // The test tag lets UI tests find this dialog. The paddings work as in the confirm dialog:
        // outer margin, then the card, then the inner inset. fillMaxWidth comes last, so the
        // column takes the full width left after padding.
        Column(
            modifier = Modifier
                .testTag("invalid otp dialog")
                .padding(dimensionResource(id = CommonRes.dimen.dialog_outer_padding))
                .background(
                    Color.White,
                    RoundedCornerShape(dimensionResource(id = CommonRes.dimen.dialog_corner_radius))
                )
                .padding(
                    horizontal = dimensionResource(id = CommonRes.dimen.dialog_horizontal_padding),
                    vertical = dimensionResource(id = CommonRes.dimen.dialog_vertical_padding)
                )
                .fillMaxWidth()
        ) {
            DwInfoDialogTitle(
                stringResource(StringsRes.string.text_error_otp_invalid),
                TextStyle(
                    color = colorResource(id = CommonRes.color.error_title_text),
                    fontSize = dimensionResource(id = CommonRes.dimen.dialog_title_text_size).value.sp,
                    fontFamily = infoTextFontFamily(),
                    textAlign = TextAlign.Center
                )
            )
            // The gap takes its height from the dialog_corner_radius dimension, so the corner size
            // and this spacing change together.
            Spacer(Modifier.height(dimensionResource(id = CommonRes.dimen.dialog_corner_radius)))
            DwInfoDialogDescription(
                stringResource(StringsRes.string.text_instruction_otp_error),
                TextStyle(
                    color = colorResource(id = CommonRes.color.text_primary),
                    fontSize = dimensionResource(id = CommonRes.dimen.dialog_body_text_size).value.sp,
                    fontFamily = infoTextFontFamily(),
                    textAlign = TextAlign.Center
                )
            )
            Spacer(Modifier.height(dimensionResource(id = CommonRes.dimen.dialog_corner_radius)))
            // TextDirection.Ltr keeps the characters of the code in left-to-right order even in
            // right-to-left locales. The size reuses dialog_horizontal_padding as sp, while the
            // line height is a fixed 24sp.
            DwUssdInfoText(
                ussd,
                Modifier.align(Alignment.CenterHorizontally),
                TextStyle(
                    color = colorResource(id = CommonRes.color.ussd_code_text),
                    fontSize = dimensionResource(id = CommonRes.dimen.dialog_horizontal_padding).value.sp,
                    fontFamily = ussdCodeFontFamily(),
                    textAlign = TextAlign.Center,
                    textDirection = TextDirection.Ltr,
                    lineHeight = 24.sp
                )
            )
            Spacer(Modifier.height(dimensionResource(id = CommonRes.dimen.dialog_horizontal_padding)))
            // The illustration is centered on its own, like the code above it.
            DwInfoImage(
                painterResource(StringsRes.drawable.enter_phone_image),
                Modifier.align(Alignment.CenterHorizontally),
            )
            Spacer(Modifier.height(dimensionResource(id = CommonRes.dimen.dialog_vertical_padding)))
            // Labels and callbacks are passed by position. The re-enter label is paired with
            // onReEnterOtp and the edit label with onEditPhoneNumber, so both pairs must keep the
            // same order.
            ButtonRow(
                stringResource(StringsRes.string.button_enterOTP),
                stringResource(id = StringsRes.string.button_edit_phone_number),
                onReEnterOtp,
                onEditPhoneNumber,
            )
        }
    }
}
