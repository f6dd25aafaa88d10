/*
 * Builds a confirmation dialog that asks the user to confirm their phone number. It stacks a
 * centered icon, a title, a body message and a full-width confirm button inside a white rounded
 * card. The visible flag is handed straight to showModalDialog. The button calls onConfirmClick
 * directly, and nothing here changes visible, so the caller decides what happens after
 * confirmation.
 */
package app.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import app.ui.dialog.showModalDialog
import app.ui.buttons.filledTextButton
import common.R as CommonRes
import strings.R as StringsRes

@Composable
fun ConfirmDialog(visible: Boolean = false, onConfirmClick: () -> Unit) {
    showModalDialog(visible = visible) {
        // Modifier order matters: the first padding leaves a margin outside the card, the
        // background then paints the white rounded card inside that margin, and the second padding
        // insets the content within the card. Swapping them would paint white into the margin.
        Column(
            modifier = Modifier
                .padding(dimensionResource(id = CommonRes.dimen.dialog_outer_padding))
                .background(
                    Color.White,
                    RoundedCornerShape(dimensionResource(id = CommonRes.dimen.dialog_corner_radius))
                )
                .padding(
                    horizontal = dimensionResource(id = CommonRes.dimen.dialog_horizontal_padding),
                    vertical = dimensionResource(id = CommonRes.dimen.dialog_vertical_padding)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Both sides of the icon come from dialog_icon_size, so it is always square. It is
            // centered individually even though the column aligns children to the start, and its
            // null contentDescription marks it as decorative for accessibility services.
            Image(
                modifier = Modifier
                    .size(
                        dimensionResource(id = CommonRes.dimen.dialog_icon_size),
                        dimensionResource(id = CommonRes.dimen.dialog_icon_size)
                    )
                    .align(Alignment.CenterHorizontally),
                painter = painterResource(CommonRes.drawable.confirm_dialog),
                contentDescription = null,
                alignment = Alignment.Center
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = CommonRes.dimen.dialog_icon_spacing)))
            // The font size reuses the number of the dp dimension as sp, so a 18dp resource gives
            // 18sp text that still follows the user's font scale.
            Text(
                text = stringResource(StringsRes.string.text_title_confirm_phone_number),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                style = TextStyle(
                    color = colorResource(id = CommonRes.color.text_primary),
                    fontSize = dimensionResource(id = CommonRes.dimen.confirm_title_text_size).value.sp,
                    fontFamily = FontFamily(Font(CommonRes.font.tertiary_font_family_medium)),
                    textAlign = TextAlign.Center
                ),
                textAlign = TextAlign.Center
            )
            // The body uses the secondary color and the regular weight of the same font family.
            Text(
                text = stringResource(StringsRes.string.text_confirm_phone_number),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                style = TextStyle(
                    color = colorResource(id = CommonRes.color.text_secondary),
                    fontSize = dimensionResource(id = CommonRes.dimen.confirm_body_text_size).value.sp,
                    fontFamily = FontFamily(Font(CommonRes.font.tertiary_font_family_regular)),
                    textAlign = TextAlign.Center
                ),
                textAlign = TextAlign.Center
            )
            // This gap takes its height from dialog_horizontal_padding, so changing that dimension
            // also moves the button.
            Spacer(modifier = Modifier.height(dimensionResource(id = CommonRes.dimen.dialog_horizontal_padding)))
            // The button fills the card width and forwards onConfirmClick unchanged.
            filledTextButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = CommonRes.string.button_confirm),
                onClick = onConfirmClick,
            )
        }
    }
}
