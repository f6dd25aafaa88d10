/*
 * Submits a referral request for callers that use callbacks. The repository's setReferral call is
 * handed to the coroutines provider's request as its block. Whatever CoroutinesHelpers value the
 * provider delivers is passed on unchanged to the caller's callback.
 */
package app.referral

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.cartandcheckout.core.data.models.requests.ReferralRequest
import com.velrerel.cartandcheckout.core.data.repo.referral.ReferralRepository
import com.velrerel.cartandcheckout.core.domain.referral.ReferralUseCase

class ReferralUseCaseImpl(
    private val referralRepository: ReferralRepository,
    private val coroutinesProvider: CoroutinesProvider
) : ReferralUseCase {
    override fun setReferral(
        referralRequest: ReferralRequest,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        coroutinesProvider.request({
            referralRepository.setReferral(referralRequest)
        }) {
            callback(it)
        }
    }
}
