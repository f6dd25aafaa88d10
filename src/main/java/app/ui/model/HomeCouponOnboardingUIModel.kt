package app.ui.model

import app.res.DrawableIds
import model.CouponOnboardingUIModel

/**
 * Each resource choice depends only on isMp; couponValue and currency do not affect them.
 */
data class HomeCouponOnboardingUIModel(
    val couponValue: String?,
    val currency: String?,
    val isMp: Boolean
) : CouponOnboardingUIModel {
    // The second onboarding page's card: the coupon icon, the currency after the amount, the label art.
    override val icon: Int
        get() = iconRes

    override val couponText: String
        get() = currency ?: ""

    override val backgroundImage: Int
        get() = labelRes

    val iconRes : Int
        get() = if (isMp) DrawableIds.homeCouponIconMp else DrawableIds.homeCouponIcon

    val labelRes : Int
        get() = if (isMp) DrawableIds.homeCouponLabelMp else DrawableIds.homeCouponLabel

    val messageRes : Int
        get() = if (isMp) DrawableIds.homeCouponMessageMp else DrawableIds.homeCouponMessage
}
