/*
 * Loads one page of coupons from the repository through the coroutine provider, relabels coupons
 * that are about to expire, and hands the result to the caller's callback. Errors are passed on
 * untouched.
 */
package coupons.data

import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.basemodule.models.coupon.MelmeVel
import com.velrerel.homemodule.core.data.repo.melmevel.MelmeVelRepository
import com.velrerel.homemodule.core.domain.dicountcoupons.MelmeVelUseCase
import retrofit2.Response
import search.recommendations.CouponStatus

class MelmeVelUseCaseImpl(
    private val melmeVelRepository: MelmeVelRepository,
    private val coroutines: CoroutinesProvider
) : MelmeVelUseCase {

    override fun getMelmeVel(
        showAll: Boolean,
        page: Int,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        coroutines.request({
            melmeVelRepository.getMelmeVel(showAll, page)
        }, {
            handleCouponsResponse(callback, it)
        })
    }

    private fun handleCouponsResponse(
        callback: (CoroutinesHelpers) -> Unit,
        baseResponse: CoroutinesHelpers
    ) {
        when (baseResponse) {
            is Success -> {
                val result = baseResponse.value as Response<List<MelmeVel>>
                // A null body skips the relabeling, but the response is still reported as a
                // success.
                result.body()?.let { melmeVel ->
                    if (melmeVel.isNotEmpty()) {
                        for (entity in melmeVel) {
                            // Only CREATED coupons with a known expiresInDays change; all others
                            // keep their status.
                            if (entity.status == CouponStatus.CREATED.code() && entity.expiresInDays != null) {
                                // For example, expiresInDays 0 gives EXPIRE_TODAY, while 3 gives
                                // NEARLY_EXPIRED.
                                entity.status = if (entity.expiresInDays == 0) {
                                    CouponStatus.EXPIRE_TODAY.code()
                                } else {
                                    CouponStatus.NEARLY_EXPIRED.code()
                                }
                            }
                        }
                    }
                }
                // The entities were changed in place, so the wrapped response carries the new
                // statuses.
                callback(Success(data = result))
            }
            is ErrorResult -> {
                // Errors reach the callback unchanged.
                callback(baseResponse)
            }
        }
    }
}
