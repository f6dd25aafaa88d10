/*
 * Draws a rounded pill label holding a text and an optional leading icon, with colors, sizes,
 * spacing and font read from app resources.
 */
package coupons.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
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
import res.ColorRes
import app.res.DimenRes
import app.res.ItemIds

@Composable
fun LabelContent(
    modifier: Modifier = Modifier,
    title: String,
    textColorRes: Int?,
    textStyle: TextStyle? = null,
    @DrawableRes iconRes: Int? = null,
    iconSize: Dp = dimensionResource(DimenRes.labelIconSize),
    backgroundColorRes: Int?
) {
    // A passed textStyle replaces the whole built style, so textColorRes is then ignored. A null
    // textColorRes falls back to the label text color. The dimension's numeric value is reused as
    // sp, so 12dp becomes 12.sp.
    val textStyle = textStyle?: TextStyle(
        color = colorResource(textColorRes?: ColorRes.labelText),
        fontSize = dimensionResource(id = DimenRes.labelTextSize).value.sp,
        fontFamily = FontFamily(Font(ItemIds.labelFont))
    )
    // The background is applied before the vertical padding, so the fill covers the padded height.
    // There is no horizontal padding, so any side space comes only from the spacers below.
    Row(
        modifier = modifier
            .background(
                color = colorResource(backgroundColorRes?: ColorRes.labelBackground),
                shape = RoundedCornerShape(dimensionResource(DimenRes.labelCornerRadius)),
            )
            .padding(vertical = dimensionResource(DimenRes.labelVerticalPadding))
            .wrapContentWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With an icon, the row reads edge spacer, icon, icon spacer, text. Without one, the text
        // touches both rounded edges.
        iconRes?.let {
            Spacer(Modifier.width(dimensionResource(DimenRes.labelEdgeSpacing)))
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.size(
                    size = iconSize
                )
            )
            Spacer(Modifier.width(dimensionResource(DimenRes.labelIconSpacing)))
        }
        Text(
            text = title,
            style = textStyle,
        )
        // Balances the leading edge spacer so the text keeps equal edge space on the right, and is
        // emitted only together with the icon.
        iconRes?.let {
            Spacer(Modifier.width(dimensionResource(DimenRes.labelEdgeSpacing)))
        }
    }
}
