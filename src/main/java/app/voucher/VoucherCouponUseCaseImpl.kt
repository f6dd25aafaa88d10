/*
 * Adapts the repository's voucher calls to a callback style: each method passes a repository call
 * and a result lambda to the CoroutinesProvider's request, and forwards whatever that result is to
 * the caller's callback unchanged.
 */
package app.voucher

import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.homemodule.core.data.repo.vouchercoupon.VoucherCouponRepository
import com.velrerel.homemodule.core.domain.vouchercoupon.VoucherCouponUseCase
import app.result2.CoroutinesHelpers

class VoucherCouponUseCaseImpl(
    voucherCouponRepository: VoucherCouponRepository,
    private val coroutines: CoroutinesProvider
) : VoucherCouponUseCase {

    private val repository = voucherCouponRepository

    override fun getRetailerVoucherStatus(callback: (Any) -> Unit) {
        coroutines.request(
            { repository.getRetailerVoucherStatus() },
            { callback(it) }
        )
    }

    /**
     * The code is passed to the repository as given, with no checks on blank or malformed values.
     */
    override fun getVoucherCoupon(code:String, callback: (Any) -> Unit) {
        coroutines.request(
            { repository.getVoucherCoupon(code) },
            { callback(it) }
        )
    }
}
