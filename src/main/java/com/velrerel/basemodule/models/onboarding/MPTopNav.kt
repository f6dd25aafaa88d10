/*
 * Top-nav onboarding entry: a show flag plus optional message details.
 */
package com.velrerel.basemodule.models.onboarding

import androidx.annotation.Keep

@Keep
data class MPTopNav(

    val isShow: Boolean? = null,


    val details: MarketPlaceOnBoardingDetails? = null


)
