/*
 * Composable that lays out a vertically centered, horizontally padded column holding an
 * illustration, a title and, when showContinueSection is true, a subtitle followed by a continue
 * button. With the flag false, only the image, the title and the spacer below the title are drawn.
 * The click handler goes straight to the button, and the composable keeps no state of its own, so
 * its output depends only on its parameters and resources.
 */
package app.onboarding.banner

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds
import app.res.ResourceIdTable

import app.ui.resources.DrawableIds

import app.ticket.size.ActionButton

@Composable
fun ShowCommerceContent(
    modifier: Modifier,
    showContinueSection: Boolean = true,
    onContinueWithCommerceClicked: () -> Unit
) {
    Column(
        modifier = modifier.padding(horizontal = dimensionResource(DimenRes.contentSpacing)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the image as decorative, so accessibility services skip
        // it and read only the texts below.
        Image(
            painter = painterResource(DrawableIds.commerceIllustration),
            contentDescription = null
        )

        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.imageSpacing)))

        Text(
            text = stringResource(ResourceIdTable.commerceTitle),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = colorResource(ColorRes2.commerceText),
                fontSize = dimensionResource(DimenRes.contentSpacing).value.sp,
                fontFamily = FontFamily(
                    Font(ItemIds.titleFont)
                )
            )
        )
        // This spacer sits outside the if block, so it is still drawn when the continue section is
        // hidden, leaving a gap under the title.
        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.titleSpacing)))
        if (showContinueSection) {
            // The font size reuses a dimension's dp number as sp, so a 14dp resource gives 14sp
            // text, which, unlike the spacings, scales with the user's font setting.
            Text(
                text = stringResource(ResourceIdTable.commerceSubtitle),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = colorResource(ColorRes2.commerceText),
                    fontSize = dimensionResource(DimenRes.subtitleTextSize).value.sp,
                    fontFamily = FontFamily(
                        Font(ItemIds.subtitleFont)
                    )
                )
            )
            Spacer(modifier = Modifier.height(dimensionResource(DimenRes.buttonSpacing)))

            // The caller's lambda is passed through unchanged, so a click runs only that lambda.
            ActionButton(
                text = stringResource(ResourceIdTable.continueWithCommerce),
                onClick = onContinueWithCommerceClicked
            )
        }
    }
}
