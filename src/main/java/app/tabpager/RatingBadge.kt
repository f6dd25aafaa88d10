/*
 * Draws a rounded badge showing a numeric rating next to a tinted icon, with colours, sizes and
 * font all taken from resources. The badge is a single row: an outer margin, then a clipped
 * rounded background, then the text and the icon centred in it.
 */
package app.tabpager

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds
import app.ui.resources.DrawableIds

@Composable
fun drawRatingBadge(rating: Double) {
    // Padding comes before clip and background, so the horizontal margin sits outside the coloured
    // shape. The same corner-radius dimension is used for that margin and for the rounding.
    Row(
        modifier =
            Modifier
                .padding(
                    horizontal = dimensionResource(DimenRes.badgeCornerRadius),
                    vertical = 0.dp,
                ).clip(RoundedCornerShape(dimensionResource(DimenRes.badgeCornerRadius)))
                .background(colorResource(ColorRes2.ratingBadgeBackground)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val font =
            FontFamily(
                Font(ItemIds.textFont),
            )

        // The font size converts a dp resource into sp by its raw number, so 14.dp becomes 14.sp
        // and follows the user's font scale.
        val textStyle =
            TextStyle(
                color = colorResource(ColorRes2.ratingText),
                fontSize = dimensionResource(DimenRes.ratingSize).value.sp,
                fontFamily = font,
            )
        // The rating is shown with Double.toString and is not rounded, so 4.0 shows as "4.0" and
        // 4.25 shows as "4.25".
        Text(
            rating.toString(),
            modifier =
                Modifier.padding(
                    start = dimensionResource(DimenRes.contentPadding),
                    top = dimensionResource(DimenRes.textPadding),
                    end = dimensionResource(DimenRes.textPadding),
                    bottom = dimensionResource(DimenRes.textPadding),
                ),
            style = textStyle,
        )

        // The icon uses the same ratingSize dimension as the text size, which keeps it at the
        // text's height.
        Icon(
            imageVector = ImageVector.vectorResource(DrawableIds.ratingIcon),
            contentDescription = "Rating Image",
            modifier =
                Modifier
                    .padding(
                        end = dimensionResource(DimenRes.iconEndPadding),
                    ).size(dimensionResource(DimenRes.ratingSize)),
            tint = colorResource(ColorRes2.ratingIconTint),
        )
    }
}
