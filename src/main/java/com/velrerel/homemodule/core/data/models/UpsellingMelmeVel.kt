/*
 * Holds a Gson-mapped upselling amount with currency, optional title and optional branded coupon
 * details; @Keep stops shrinking from dropping it.
 */
package com.velrerel.homemodule.core.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.models.coupon.BrandedCouponDetails

@Keep
data class UpsellingMelmeVel (

    @SerializedName("value")
    val value: Double,

    @SerializedName("currency")
    var currency: String,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("brandedCouponDetails")
    val brandedCouponDetails: BrandedCouponDetails? = null

){
    /**
     * True whenever branded coupon details were present, whatever the value or title.
     */
    fun isBrandedCoupon() = brandedCouponDetails != null
}
