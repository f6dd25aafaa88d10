/*
 * Draws a pill-shaped label with optional icons before and after it, taking its default colors,
 * paddings, spacing and text size from app resources. A single composable lays out the leading
 * icon, the text and the trailing icon in one row. Callers can override the colors, paddings and
 * font, and can pass separate modifiers for each icon and for the text.
 */
package app.ui.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.res.ColorRes
import app.res.DimenRes
import typography.AppFonts

/**
 * The defaults are resolved from resources on each composition. borderColor defaults to the same
 * resource as the background, so the border is not visible unless a different color is passed.
 * fontSize reuses the dimension's number as sp, so a 12dp resource becomes 12.sp and then follows
 * the user's font scale.
 */
@Composable
fun Chip(
    text: String?,
    modifier: Modifier = Modifier,
    textColor: Color = colorResource(id = ColorRes.chipText),
    backgroundColor: Color = colorResource(id = ColorRes.chipBackground),
    borderColor: Color = colorResource(id = ColorRes.chipBackground),
    leadingIcon: Painter? = null,
    leadingIconTint: Color = Color.Unspecified,
    leadingIconModifier: Modifier = Modifier,
    trailingIcon: Painter? = null,
    trailingIconTint: Color = Color.Unspecified,
    trailingIconModifier: Modifier = Modifier,
    horizontalPadding: Dp = dimensionResource(id = DimenRes.chipHorizontalPadding),
    verticalPadding: Dp = dimensionResource(id = DimenRes.chipVerticalPadding),
    textModifier: Modifier = Modifier,
    fontSize: TextUnit = dimensionResource(id = DimenRes.chipTextSize).value.sp,
    fontFamily: FontFamily? = AppFonts.secondaryFontFamily
) {
    // Nothing is drawn for a missing or blank label
    if (text.isNullOrBlank()) {
        // Returning early also drops the caller's modifier, so the chip takes up no layout space.
        return
    }

    // The modifier order matters: background and border are applied before padding, so both cover
    // the padded area. RoundedCornerShape(100) means 100 percent corners, which gives full pill
    // ends.
    Row(
        modifier = modifier
            .background(backgroundColor, RoundedCornerShape(100))
            .border(
                dimensionResource(id = DimenRes.chipBorderWidth),
                borderColor,
                RoundedCornerShape(100)
            )
            .padding(horizontal = horizontalPadding, vertical = verticalPadding),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.chipItemSpacing)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icons are decorative: a null contentDescription keeps them out of accessibility, so only
        // the text is announced.
        leadingIcon?.let {
            Icon(
                painter = it,
                contentDescription = null,
                modifier = leadingIconModifier,
                tint = leadingIconTint
            )
        }

        // weight with fill = false lets the text shrink when the icons need room but never stretch
        // it, which keeps the trailing icon next to the label.
        Text(
            text = text,
            modifier = textModifier.weight(1f, fill = false),
            style = TextStyle(
                color = textColor,
                fontSize = fontSize,
                fontFamily = fontFamily
            )
        )

        trailingIcon?.let {
            Icon(
                painter = it,
                contentDescription = null,
                modifier = trailingIconModifier,
                tint = trailingIconTint
            )
        }
    }
}
