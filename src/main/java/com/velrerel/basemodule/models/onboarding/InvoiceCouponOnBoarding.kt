/*
 * Holds one nullable flag, which Gson reads under its own name, isShow.
 */
package com.velrerel.basemodule.models.onboarding

import androidx.annotation.Keep

@Keep
data class InvoiceCouponOnBoarding(
    val isShow: Boolean? = null
)
