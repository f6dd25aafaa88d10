/*
 * Holds a parsed coupon list and onboarding flag; either stays null when its JSON key is absent.
 */
package com.velrerel.talabatbase.core.models.coupon

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.models.coupon.MelmeVel

@Keep
data class CouponsResponse(
    @SerializedName("coupons")
    val coupons: List<MelmeVel>?,
    @SerializedName("showOnboarding")
    val showOnboarding: Boolean?
)
