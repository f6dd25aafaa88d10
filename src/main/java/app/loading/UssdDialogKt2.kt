/*
 * Shows a USSD code in a modal dialog card with a title, a close icon, a description, an
 * illustration and a confirm button. StepTwoDialog forwards isCancelable to showModalDialog and
 * builds the card as one Column. The code holds no state of its own. The close icon calls
 * onCancelClick, the button calls onConfirmClick, and the caller decides what each one does.
 */
package app.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.sp
import app.ui.dialog.showModalDialog
import app.ui.buttons.filledTextButtonContent
import app.ids.DrawableIds
import app.ids.StringIds
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ResourceIdTable
import typography.AppFonts

/**
 * isCancelable defaults to false and is passed on as dismissible. Without opting in, a caller
 * leaves the icon and the button as the dialog's own ways to close it.
 */
@Composable
fun StepTwoDialog(ussd: String, onConfirmClick: () -> Unit, onCancelClick: () -> Unit, isCancelable: Boolean = false) {
    showModalDialog(dismissible = isCancelable) {
        // Modifier order matters here. The first padding comes before background, so it leaves a
        // margin outside the white rounded card. The second padding comes after, so it insets the
        // content inside the card.
        Column(
            modifier = Modifier
                .testTag("ussd step two dialog")
                .padding(dimensionResource(DimenRes.dialogPadding))
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))
                )
                .padding(
                    horizontal = dimensionResource(DimenRes.contentHorizontalPadding),
                    vertical = dimensionResource(DimenRes.contentVerticalPadding)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier.fillMaxWidth()
            ) {
                // weight(1f) gives the title column all the row width the icon does not take. Its
                // start padding equals the icon size, which offsets it by the same width the icon
                // takes on the right. The centred title text therefore lines up with the centre of
                // the card, not just the space left of the icon.
                Column(
                    modifier = Modifier
                        .weight(weight = 1f)
                        .padding(
                            start = dimensionResource(DimenRes.iconSize),
                            bottom = dimensionResource(DimenRes.cornerRadius)
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // dimensionResource(...).value.sp reuses the dimension's number as a font
                    // size. For example, 16.dp becomes 16.sp, so the text then follows the user's
                    // font scale.
                    DwInfoDialogTitle(
                        title = stringResource(StringIds.ussdDialogTitle),
                        textStyle = TextStyle(
                            fontSize = dimensionResource(DimenRes.bodyTextSize).value.sp,
                            fontFamily = AppFonts.tertiaryFontFamily,
                            color = colorResource(ColorRes2.dialogTextColor),
                            textAlign = TextAlign.Center
                        )
                    )
                }
                // The icon is only as large as iconSize, so its clickable area is that size too. A
                // tap goes straight to onCancelClick.
                Icon(
                    painterResource(DrawableIds.closeIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(dimensionResource(DimenRes.iconSize))
                        .clickable(
                            onClick = onCancelClick
                        ),
                    tint = colorResource(ColorRes2.closeIconTint)
                )
            }
            // TextDirection.Ltr keeps the characters of the USSD code, such as digits, * and #, in
            // their typed order even under a right-to-left locale. The fixed 24.sp line height
            // sets spacing if the code wraps.
            DwUssdInfoText(
                ussd = ussd,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                textStyle = TextStyle(
                    fontSize = dimensionResource(DimenRes.ussdTextSize).value.sp,
                    fontFamily = AppFonts.quaternaryFontFamily,
                    color = colorResource(ColorRes2.ussdTextColor),
                    lineHeight = 24.sp,
                    textAlign = TextAlign.Center,
                    textDirection = TextDirection.Ltr,
                )
            )
            Spacer(
                modifier = Modifier.height(dimensionResource(DimenRes.ussdSpacing)),
            )
            DwInfoDialogDescription(
                description = stringResource(StringIds.ussdDialogDescription),
                textStyle = TextStyle(
                    color = colorResource(ColorRes2.dialogTextColor),
                    textAlign = TextAlign.Center,
                    fontSize = dimensionResource(DimenRes.bodyTextSize).value.sp,
                    fontFamily = AppFonts.tertiaryFontFamily
                )
            )
            // The spacer height reuses the horizontal content padding dimension, so changing that
            // dimension also changes this vertical gap.
            Spacer(
                modifier = Modifier.height(dimensionResource(DimenRes.contentHorizontalPadding)),
            )
            DwInfoImage(
                image = painterResource(DrawableIds.ussdInfoImage),
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
            Spacer(
                modifier = Modifier.height(dimensionResource(DimenRes.contentVerticalPadding)),
            )
            // A bare Modifier adds no sizing or alignment, so the button's layout comes from
            // filledTextButtonContent itself.
            filledTextButtonContent(
                modifier = Modifier,
                text = stringResource(ResourceIdTable.confirmLabel),
                onClick = onConfirmClick
            )
        }
    }
}
