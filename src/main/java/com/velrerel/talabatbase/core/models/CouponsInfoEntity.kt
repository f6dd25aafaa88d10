/*
 * Holds a checkout's coupon state as Gson reads it from JSON, each property bound to its key by
 * SerializedName.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so an absent key reads as null; the Kotlin names
 * differ from the keys, so a key change touches only the annotation.
 */
@Keep
@StabilityInferred(parameters = 1)
data class CouponsInfoEntity(
    @SerializedName("coupon_id") val selectedCouponId: Int? = null,
    @SerializedName("warning") val couponWarning: String? = null,
    @SerializedName("warning_details") val couponWarningDetails: String? = null,
    @SerializedName("total_price_before_coupon") val totalPriceBeforeCoupon: Double? = null,
    @SerializedName("is_coupon_change_allowed") val isCouponChangeAllowed: Boolean? = null,
    @SerializedName("offer_name") val couponOfferName: String? = null,
    @SerializedName("discount") val offerDiscount: Double? = null,
    @SerializedName("show_only_selected_coupon") val showOnlySelectedCoupon : Boolean? = null
)
