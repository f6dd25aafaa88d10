/*
 * Holds the four resolved colors that couponColors produces for one coupon.
 */
package coupons.ui

import androidx.compose.ui.graphics.Color

data class CouponColors(
    val startPrimaryColor: Color,
    val endPrimaryColor: Color,
    val secondaryColor: Color,
    val dashesColor: Color
)
