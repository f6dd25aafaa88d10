/*
 * Builds the first step of a USSD instruction dialog as a composable: a modal dialog holding a
 * white rounded card with a title, the USSD string, an illustration and a next button stacked top
 * to bottom. The caller owns both the visibility flag and the reaction to the button; the
 * composable keeps no state of its own.
 */
package app.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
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
import app.ui.buttons.filledTextButtonContent
import typography.AppFonts
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ResourceIdTable
import app.ids.DrawableIds
import app.ids.StringIds

/**
 * Visibility defaults to false, so a caller that omits it passes a hidden dialog to
 * showModalDialog.
 */
@Composable
internal fun ussdStepOneDialog(
    ussd: String,
    onNextClick: () -> Unit,
    visibility: Boolean = false
) {
    showModalDialog(
        visible = visibility
    ) {
        // Modifier order matters: the first padding acts as a margin outside the white rounded
        // background, and the last padding insets the content inside that card.
        Column(
            modifier = Modifier
                .testTag("ussd step one dialog")
                .padding(dimensionResource(DimenRes.contentPadding))
                .background(color = Color.White, shape = RoundedCornerShape(dimensionResource(DimenRes.cornerRadius)))
                .padding(horizontal = dimensionResource(DimenRes.contentPadding), vertical = dimensionResource(DimenRes.verticalPadding)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            DwInfoDialogTitle(
                title = stringResource(StringIds.ussdStepOneTitle),
                textStyle = TextStyle(
                    color = colorResource(ColorRes2.titleColor),
                    fontSize = dimensionResource(DimenRes.titleTextSize).value.sp,
                    fontFamily = AppFonts.tertiaryFontFamily,
                    textAlign = TextAlign.Center
                )
            )

            // The corner radius dimension is reused as the gap height between title and USSD text.
            Spacer(modifier = Modifier.height(dimensionResource(DimenRes.cornerRadius)))

            DwUssdInfoText(
                ussd = ussd,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                textStyle = TextStyle(
                    color = colorResource(ColorRes2.ussdTextColor),
                    fontSize = dimensionResource(DimenRes.ussdTextSize).value.sp,
                    fontFamily = AppFonts.quaternaryFontFamily,
                    textAlign = TextAlign.Center,
                    textDirection = TextDirection.Ltr,
                    lineHeight = 38.sp
                )
            )

            Spacer(modifier = Modifier.height(dimensionResource(DimenRes.contentPadding)))

            DwInfoImage(
                painterResource(DrawableIds.ussdStepOneImage),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
            )

            Spacer(modifier = Modifier.height(dimensionResource(DimenRes.verticalPadding)))

            // The bare Modifier adds no layout of its own; each tap is handed straight to
            // onNextClick.
            filledTextButtonContent(
                Modifier,
                stringResource(ResourceIdTable.nextButtonText),
                onNextClick
            )
        }
    }
}
