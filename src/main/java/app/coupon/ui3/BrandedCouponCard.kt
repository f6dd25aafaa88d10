/*
 * Draws a coupon's brand badge. It is a square box sized by a CouponIconSize value, filled with a
 * left-to-right gradient of the brand's two primary colours and outlined in its secondary colour.
 * The remote logo is loaded and centred inside it. By default the badge has no shadow, no border
 * and 8dp corners.
 */
package app.coupon.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coupons.ui.CouponColors

/** How large a coupon card's brand logo is drawn. */
enum class CouponIconSize(val size: Dp) {
    EXTRA_SMALL(20.dp),
    SMALL(32.dp),
    LARGE(48.dp),
    XLARGE(72.dp)
}

/**
 * A coupon's card: the brand's logo on its primary colours (start to end), edged in its secondary
 * colour.
 */
@Composable
fun brandedCouponCard(
    logoUrl: String?,
    brandColors: CouponColors,
    marketType: String?,
    iconSize: CouponIconSize,
    shadowElevation: Dp = 0.dp,
    borderWidth: Dp = 0.dp,
    roundedCornerSize: Dp = 8.dp
) {
    // One shape is shared by the shadow, the background and the border, so all three follow the
    // same corners.
    val shape = RoundedCornerShape(roundedCornerSize)
    // The size is fixed first. The shadow is drawn beneath the gradient, and the border is drawn
    // over the gradient's edge.
    Box(
        modifier = Modifier
            .size(iconSize.size)
            .shadow(shadowElevation, shape)
            .background(Brush.horizontalGradient(listOf(brandColors.startPrimaryColor, brandColors.endPrimaryColor)), shape)
            .border(borderWidth, brandColors.secondaryColor, shape),
        contentAlignment = Alignment.Center
    ) {
        // Padding by borderWidth keeps the logo inside the outline, and marketType serves as the
        // image's accessibility label.
        AsyncImage(model = logoUrl, contentDescription = marketType, modifier = Modifier.padding(borderWidth))
    }
}
