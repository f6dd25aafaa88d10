/*
 * Draws a full-width rounded row with a text label at the start and a trailing icon pushed to the
 * end. Tapping anywhere on the row calls onClick. Spacing, colours, icon and font all come from
 * app resource ids, so the row's look is set by those resources rather than by literals in this
 * file.
 */
package emoney.digitalwallet.otp

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.ids.StringIds
import typography.AppFonts

/**
 * Both parameters have defaults: the label falls back to a string resource and onClick does
 * nothing, so a call with no arguments still draws a tappable row.
 */
@Composable
fun ClickableTextRow(
    text: String = stringResource(StringIds.defaultRowText),
    onClick: () -> Unit = {}
) {
    // Modifier order matters here: the vertical padding comes before the clip, so the spacing sits
    // outside the rounded shape, while the click area and background come after it and stay within
    // the rounded corners. The Surface itself is transparent, so the background modifier supplies
    // the visible fill.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = dimensionResource(DimenRes.rowSpacing))
            .clip(RoundedCornerShape(dimensionResource(DimenRes.rowSpacing)))
            .clickable(onClick = { onClick() })
            .background(color = colorResource(ColorRes2.rowBackground)),
        color = Color.Transparent,
        contentColor = Color.Unspecified
    ) {
        Row(
            modifier = Modifier.padding(dimensionResource(DimenRes.rowContentPadding)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The font size takes the raw number of a dimension resource as sp, so a 14dp
            // dimension gives 14.sp, which then scales with the user's font size setting.
            Text(
                text = text,
                color = colorResource(ColorRes2.rowContent),
                fontSize = dimensionResource(DimenRes.rowTextSize).value.sp,
                fontFamily = AppFonts.secondaryFontFamily
            )
            // The weighted Spacer takes all leftover width, which keeps the icon at the row's end
            // whatever the text length.
            Spacer(modifier = Modifier.weight(1f))
            // With a null contentDescription, accessibility services treat the icon as decorative
            // and the text carries the meaning.
            Icon(
                painter = painterResource(DrawableIds.rowTrailingIcon),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(DimenRes.rowIconSize)),
                tint = colorResource(ColorRes2.rowContent)
            )
        }
    }
}
