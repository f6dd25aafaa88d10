/*
 * Exposes loyalty eligibility and loyalty profile lookups through callbacks. Each method wraps one
 * repository call in a lambda, hands it to the coroutines provider's request, and forwards the
 * result action that request produces to the caller's callback unchanged.
 */
package app.loyalty2

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.base.core.data.repo.loyaltyprofile.LoyaltyProfileRepository
import com.velrerel.basemodule.base.core.domain.loyaltyprofile.LoyaltyProfileUseCase
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider

class LoyaltyProfileUseCaseImpl(
    private val loyaltyProfileRepository: LoyaltyProfileRepository,
    private val coroutines: CoroutinesProvider
) : LoyaltyProfileUseCase {

    override fun getLoyaltyEligibility(callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request(
            { loyaltyProfileRepository.getLoyaltyEligibility() }
        ) { action -> callback(action) }
    }

    override fun getLoyaltyProfile(callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request(
            { loyaltyProfileRepository.getLoyaltyProfile() }
        ) { action -> callback(action) }
    }
}
