/*
 * Holds one coupon as read from JSON through the serialized names: value, rank, selection, status,
 * expiry, redemption data, optional branding and a market type string. Status is the only field
 * that can change after creation.
 */
package com.velrerel.basemodule.models.coupon

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MelmeVel(
    @SerializedName("id")
    val id: Int? = -1,

    @SerializedName("shortName")
    val shortName: String? = "",

    @SerializedName("name")
    val name: String? = "",

    @SerializedName("value")
    val value: Double? = 0.0,

    @SerializedName("rank")
    val rank: Int? = 0,

    @SerializedName("isSelected")
    val isSelected: Boolean? = false,

    @SerializedName("status")
    var status: Int? = -1,

    @SerializedName("expiresInDays")
    val expiresInDays: Int? = null,

    @SerializedName("isMaxValue")
    val isMaxValue: Boolean? = false,

    @SerializedName("date")
    val date: String? = "",

    @SerializedName("redeemedAt")
    val redeemedAt: String? = "",

    @SerializedName("brandedCouponDetails")
    val brandedCouponDetails: BrandedCouponDetails? = null,

    @SerializedName("marketType")
    val marketType: String? = null,
) {
    /**
     * A coupon counts as branded whenever brandedCouponDetails is present, even if all of its
     * fields are null.
     */
    fun isBrandedCoupon(): Boolean = brandedCouponDetails != null
}
