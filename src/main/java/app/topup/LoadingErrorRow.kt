/*
 * Draws a rounded, tinted row that reports a loading failure: an error icon, a message, and a
 * retry control that calls the caller's callback. Items run left to right and are centred
 * vertically. The message takes whatever width is left, so the retry control stays at the right
 * end. The test tags "loadingError" and "retryButton" let UI tests find the row and its control.
 */
package app.topup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import components.IconReTryAlteration
import resources.ColorRes
import app.res.DimenRes
import resources.DrawableRes
import app.res.ItemIds
import app.res.ResourceIdTable

/**
 * The caller's modifier comes first in the chain, so any size or padding it adds lies outside the
 * coloured background. The single spacing dimension serves both as the corner radius and as the
 * inner padding.
 */
@Composable
fun LoadingError(
    modifier: Modifier = Modifier,
    onRetryClicked: () -> Unit
) {
    Row(
        modifier = modifier
            .testTag("loadingError")
            .background(
                color = colorResource(id = ColorRes.loadingErrorBackground),
                shape = RoundedCornerShape(dimensionResource(id = DimenRes.loadingErrorSpacing))
            )
            .padding(
                dimensionResource(id = DimenRes.loadingErrorSpacing)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has a null content description, so accessibility services skip it and rely on
        // the message text that follows.
        Image(
            painter = painterResource(id = DrawableRes.icError),
            contentDescription = null
        )

        // weight(1f) gives the message the width left after the icon and retry control are
        // measured, so a long message wraps instead of pushing the control off the row. The font
        // size reuses the dimension's numeric value as sp, so the user's font scale applies on top
        // of it.
        Text(
            text = stringResource(id = ResourceIdTable.loadingErrorMessage),
            modifier = Modifier
                .padding(start = dimensionResource(id = DimenRes.itemStartPadding))
                .weight(1f),
            style = TextStyle(
                color = colorResource(ColorRes.loadingErrorText),
                fontSize = dimensionResource(id = DimenRes.textSize).value.sp,
                fontFamily = FontFamily(
                    Font(ItemIds.messageFont)
                )
            )
        )

        // The click goes straight to onRetryClicked, and the row keeps no state of its own.
        // iconSize is passed as the resource id rather than a resolved size.
        IconReTryAlteration(
            contentDescription = stringResource(id = ResourceIdTable.retry),
            modifier = Modifier
                .padding(start = dimensionResource(id = DimenRes.itemStartPadding))
                .testTag("retryButton"),
            onClick = onRetryClicked,
            iconRotationPainter = painterResource(id = DrawableRes.icRetry),
            iconSize = DimenRes.textSize,
            tint = TextStyle(
                color = colorResource(ColorRes.retryText),
                fontFamily = FontFamily(
                    Font(ItemIds.buttonFont)
                )
            )
        )
    }
}
