/*
 * Groups the four marketplace onboarding entries, and Gson reads each property from its snake_case
 * key through @SerializedName, so renaming a property keeps parsing intact, while a missing key
 * leaves that entry null.
 */
package com.velrerel.basemodule.models.onboarding

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MarketPlaceOnBoardingResponse(

    @SerializedName("preferred_delivery_date")
    val preferredDeliveryDateOnBoarding: PreferredDeliveryDateOnBoarding? = null,

    @SerializedName("mp_top_nav")
    val mpTopNav: MPTopNav? = null,

    @SerializedName("mp_homepage_banner")
    val mpHomePageBanner: MPHomePageBanner? = null,

    @SerializedName("invoice_coupon_onboarding")
    val invoiceCouponOnBoarding: InvoiceCouponOnBoarding? = null

)
