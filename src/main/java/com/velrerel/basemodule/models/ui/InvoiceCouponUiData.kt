/*
 * UI state pairing a list of coupons with a flag for showing onboarding.
 */
package com.velrerel.basemodule.models.ui

import androidx.annotation.Keep

@Keep
data class InvoiceCouponUiData(
    val coupons: List<CouponUiModel>,
    val showOnboarding: Boolean
)
