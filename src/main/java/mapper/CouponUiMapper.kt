package mapper

import com.velrerel.basemodule.models.coupon.MelmeVel
import com.velrerel.basemodule.models.ui.CouponUiModel

/**
 * A coupon as the server sends it, made into what the coupon lists show: its name, its value
 * without a trailing ".0" and the app's [currency].
 */
class CouponUiMapper(private val currency: String) {

    fun map(coupon: MelmeVel): CouponUiModel {
        val value = coupon.value ?: 0.0
        return CouponUiModel(
            id = coupon.id ?: -1,
            title = coupon.name.orEmpty(),
            value = if (value % 1.0 == 0.0) value.toLong().toString() else value.toString(),
            currency = currency,
            isSelected = coupon.isSelected ?: false,
            isMaxValue = coupon.isMaxValue ?: false,
            expiresInDays = coupon.expiresInDays,
            date = coupon.date,
            invoiceRank = coupon.rank,
            brandedCouponDetails = coupon.brandedCouponDetails,
            marketType = coupon.marketType.orEmpty(),
        )
    }
}
