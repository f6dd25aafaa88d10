/*
 * Onboarding kinds, each with the wire string used for matching and a sort rank. Kinds without a
 * rank get 0 and sort first.
 */
package com.velrerel.basemodule.base.core.domain.onboarding

import androidx.annotation.Keep

@Keep
enum class OnBoardingType(val value: String, val rank: Int = 0) {
    HOME_CREDIT("home_credit", rank = 1),
    HOME_COUPON("home_coupon", rank = 2),
    INVOICE_COUPON("invoice_coupon"),
    HOME_DIGITAL_PAYMENT("home_digital_payment"),
    MULTIPLE_SHIPMENTS("multiple_shipments"),
    MP_COUPON_HOME("mp_coupon_home"),
}
