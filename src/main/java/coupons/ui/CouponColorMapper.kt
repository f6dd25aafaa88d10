/*
 * Chooses the four colors of a coupon from its market type. Unknown types get default resources,
 * in-stock and split coupons take the item's own hex color, and marketplace and blended coupons
 * use fixed marketplace resources. couponColors resolves the type, calls parseHexColor where the
 * item color applies, and packs the result into CouponColors. Both functions read resources, so
 * they run only inside composition.
 */
package coupons.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import res.ColorRes
import com.velrerel.basemodule.models.coupon.CouponMarketType

@Composable
fun couponColors(itemIdColor: String?, marketType: String?) =
    when(CouponMarketType.fromValue(marketType)) {
        // Reached when fromValue yields no known type, so every role uses a default resource.
        null -> CouponColors(
            startPrimaryColor = colorResource(ColorRes.defaultPrimary),
            endPrimaryColor = colorResource(ColorRes.defaultPrimary),
            secondaryColor = colorResource(ColorRes.defaultSecondary),
            dashesColor = colorResource(id = ColorRes.defaultDashes)
        )

        CouponMarketType.IN_STOCK,
        CouponMarketType.SPLITTED -> {
            // The color is parsed once, and a null result makes each role fall back to its own
            // default resource. For example, "#FF0000" gives solid red start and end colors, and
            // red at alpha 0.8 for secondary and dashes.
            val itemIdColor = parseHexColor(itemIdColor)
            CouponColors(
                startPrimaryColor = itemIdColor
                    ?: colorResource(ColorRes.defaultPrimary),
                endPrimaryColor = itemIdColor
                    ?: colorResource(ColorRes.defaultPrimary),
                secondaryColor = itemIdColor?.copy(alpha = 0.8f)
                    ?: colorResource(ColorRes.defaultSecondary),
                dashesColor = itemIdColor?.copy(alpha = 0.8f)
                    ?: colorResource(ColorRes.defaultDashes)
            )
        }
        CouponMarketType.MARKETPLACE -> CouponColors(
            startPrimaryColor = colorResource(ColorRes.marketplacePrimary),
            endPrimaryColor = colorResource(ColorRes.marketplacePrimary),
            secondaryColor = colorResource(ColorRes.marketplacePrimary)
                .copy(alpha = 0.8f),
            dashesColor = colorResource(ColorRes.marketplacePrimary)
                .copy(alpha = 0.8f)
        )
        // Unlike marketplace, the gradient here ends on a separate blended color.
        CouponMarketType.BLENDED -> CouponColors(
            startPrimaryColor = colorResource(ColorRes.marketplacePrimary),
            endPrimaryColor = colorResource(ColorRes.blendedEndPrimary),
            secondaryColor = colorResource(ColorRes.marketplacePrimary)
                .copy(alpha = 0.8f),
            dashesColor = colorResource(ColorRes.marketplacePrimary)
                .copy(alpha = 0.8f)
        )
    }
@Composable
fun parseHexColor(hexColor: String?): Color? {
    // Null or empty input, or any string that parseColor rejects by throwing, yields null.
    return hexColor?.takeIf { it.isNotEmpty() }?.let {
        try {
            Color(android.graphics.Color.parseColor(it))
        } catch (e: Exception) {
            null
        }
    }
}
