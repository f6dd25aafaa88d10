/*
 * Turns raw onboarding entries into typed detail objects and keeps the input order. The type
 * string of each entry picks a Gson target class for its JSON details. If a parse throws or yields
 * null, only that entry is dropped and the rest of the list is still mapped. Types without a
 * branch here are dropped too, and the use case sorts the result afterwards.
 */
package com.velrerel.basemodule.base.core.domain.onboarding

import com.google.gson.Gson
import com.velrerel.basemodule.models.onboarding.MPCouponHome
import com.velrerel.basemodule.models.onboarding.MPCouponHomeDetails
import com.velrerel.basemodule.models.onboarding.OnBoardingDetails
import com.velrerel.basemodule.models.onboarding.OnBoardingHomeCouponDetails
import com.velrerel.basemodule.models.onboarding.OnBoardingHomeCreditDetails
import com.velrerel.basemodule.models.onboarding.OnBoardingResponse

internal object OnBoardingResponseMapper {
    fun mapToDetails(
        enabledList: List<Any>,
        currency: String
    ): List<Any> {
        val list = ArrayList<Any>()
        enabledList.forEach {
            // Every element must be an OnBoardingResponse. Any other element throws
            // ClassCastException and stops the whole mapping.
            it as OnBoardingResponse
            if (it.type == OnBoardingType.HOME_CREDIT.value) {
                runCatching {
                    Gson().fromJson(
                        it.details,
                        OnBoardingHomeCreditDetails::class.java
                    )
                }.getOrNull()?.apply {
                    type = OnBoardingType.HOME_CREDIT
                    list.add(this)
                }
            } else if (it.type == OnBoardingType.HOME_COUPON.value) {
                runCatching {
                    Gson().fromJson(
                        it.details,
                        OnBoardingHomeCouponDetails::class.java
                    )
                }.getOrNull()?.apply {
                    type = OnBoardingType.HOME_COUPON
                    // Coupon entries take the currency passed in by the caller.
                    this.currency = currency
                    list.add(this)
                }
            } else if (it.type == OnBoardingType.MP_COUPON_HOME.value) {
                runCatching {
                    Gson().fromJson(
                        it.details,
                        MPCouponHomeDetails::class.java
                    )
                }.getOrNull()?.apply {
                    // Inside apply, it still names the source entry. So isShow comes from that
                    // entry and couponValue from the parsed details. The parsed object is not
                    // added itself; a new one is built around the caller's currency.
                    list.add(
                        MPCouponHome(
                            isShow = it.show,
                            details = MPCouponHomeDetails(currency, couponValue)
                        )
                    )
                }
            } else if (it.type == OnBoardingType.HOME_DIGITAL_PAYMENT.value) {
                // Nothing is parsed for digital payment, so its details never cause it to be
                // dropped; only its type is recorded.
                list.add(
                    OnBoardingDetails(type = OnBoardingType.HOME_DIGITAL_PAYMENT)
                )
            }
        }

        return list
    }
}
