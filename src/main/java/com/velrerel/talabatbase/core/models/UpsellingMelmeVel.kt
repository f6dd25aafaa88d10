/*
 * Gson-mapped record of a value with its currency, an optional title and optional branded coupon
 * details; unlike the other models here, it is not Parcelable.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.models.coupon.BrandedCouponDetails

@Keep
data class UpsellingMelmeVel(
    @SerializedName("value")
    val value: Double,
    @SerializedName("currency")
    var currency: String,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("brandedCouponDetails")
    val brandedCouponDetails: BrandedCouponDetails? = null
)
