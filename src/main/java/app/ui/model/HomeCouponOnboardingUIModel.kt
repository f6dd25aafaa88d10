package app.ui.model

import app.res.DrawableIds

/**
 * Each resource choice depends only on isMp; couponValue and currency do not affect them.
 */
data class HomeCouponOnboardingUIModel(
    val couponValue: String?,
    val currency: String?,
    val isMp: Boolean
) {
    val iconRes : Int
        get() = if (isMp) DrawableIds.homeCouponIconMp else DrawableIds.homeCouponIcon

    val labelRes : Int
        get() = if (isMp) DrawableIds.homeCouponLabelMp else DrawableIds.homeCouponLabel

    val messageRes : Int
        get() = if (isMp) DrawableIds.homeCouponMessageMp else DrawableIds.homeCouponMessage
}
