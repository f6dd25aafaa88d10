package app.topbar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import app.res.ColorRes
import app.res.DimenRes
import app.res.FontRes

/**
 * Lays out one horizontal row: an optional icon, then the title, the value and an optional extra
 * text. Each style parameter left null falls back to a default built from app resources.
 */
@Composable
fun InfoRow(
    modifier: Modifier = Modifier,
    title: String,
    titleStyle: TextStyle? = null,
    value: String,
    valueStyle: TextStyle? = null,
    extra: String? = null,
    extraStyle: TextStyle? = null,
    @DrawableRes icon: Int? = null,
    iconSize: Dp? = null,
    spacing: Dp = dimensionResource(DimenRes.itemSpacing)
) {
    // Dimension resources are turned into sp through their raw value, so a 14dp dimension becomes
    // 14sp. This default is the only one that also sets a line height.
    val resolvedTitleStyle = titleStyle ?: TextStyle(
        color = colorResource(ColorRes.titleText),
        fontSize = dimensionResource(DimenRes.titleTextSize).value.sp,
        fontFamily = FontFamily(Font(FontRes.labelFont)),
        lineHeight = dimensionResource(DimenRes.titleLineHeight).value.sp,
    )
    val resolvedValueStyle = valueStyle ?: TextStyle(
        color = colorResource(ColorRes.valueText),
        fontSize = dimensionResource(DimenRes.valueTextSize).value.sp,
        fontFamily = FontFamily(Font(FontRes.valueFont)),
    )
    // Uses the same text size and label font as the title, but its own colour and no line height.
    val resolvedExtraStyle = extraStyle ?: TextStyle(
        color = colorResource(ColorRes.extraText),
        fontSize = dimensionResource(DimenRes.titleTextSize).value.sp,
        fontFamily = FontFamily(Font(FontRes.labelFont)),
    )

    // The padding is applied before fillMaxWidth, so the row spans the full width and its children
    // lay out inside the padded area.
    Row(
        modifier = modifier
            .padding(
                horizontal = dimensionResource(DimenRes.rowPadding),
                vertical = dimensionResource(DimenRes.rowPadding),
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            // A null iconSize leaves the image at the painter's own size. The null
            // contentDescription marks the icon as decorative.
            Image(
                modifier = if (iconSize != null) Modifier.size(iconSize) else Modifier,
                painter = painterResource(icon),
                contentDescription = null,
            )
        }
        // This spacer is added even when there is no icon, so the title is always indented by
        // spacing.
        Spacer(modifier = Modifier.width(spacing))
        // weight(1f) gives the title all the leftover width, which pushes the value and extra to
        // the end of the row.
        Text(
            modifier = Modifier.weight(1f),
            text = title,
            style = resolvedTitleStyle,
        )
        // This gap always uses the itemSpacing resource, not the spacing parameter.
        Spacer(modifier = Modifier.width(dimensionResource(DimenRes.itemSpacing)))
        Text(
            text = value,
            style = resolvedValueStyle,
        )
        // Null, empty or whitespace-only extra text drops both the spacer and the text, so "  "
        // shows nothing.
        if (!extra.isNullOrBlank()) {
            Spacer(modifier = Modifier.width(dimensionResource(DimenRes.extraSpacing)))
            Text(
                text = extra,
                style = resolvedExtraStyle,
            )
        }
    }
}
