package com.velrerel.basemodule.base.core.domain.onboarding

import androidx.annotation.Keep

/** The marketplace onboarding steps; value is the type the marketplace API takes and returns. */
@Keep
enum class MarketPlaceOnBoardingType(val value: String) {
    PREFERRED_DELIVERY_DATE("preferred_delivery_date"),
    MP_TOP_NAV("mp_top_nav"),
    MP_HOME_PAGE_BANNER("mp_home_page_banner"),
    INVOICE_COUPON("invoice_coupon");

    /** The same string as value, under the name the invoice screen reads. */
    val key: String
        get() = value
}
