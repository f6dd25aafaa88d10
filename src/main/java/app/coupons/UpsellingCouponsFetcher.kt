/*
 * Asks the coupons repository for upselling coupons through the coroutines provider's request
 * helper and hands the result to the caller's callback.
 */
package app.coupons

import app.result2.CoroutinesHelpers

import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.talabatbase.core.repo.coupons.CouponsRepository

class UpsellingCouponsFetcher(
    private val repository: CouponsRepository,
    private val coroutines: CoroutinesProvider
) {

    fun fetchUpsellingCoupons(callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request({ repository.getUpsellingCoupon() }, callback)
    }
}
