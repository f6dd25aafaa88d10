/*
 * Forwards an eligibility check to the repository through coroutinesProvider.request and returns
 * nothing itself; the outcome reaches the caller only through its callback.
 */
package app.emoney.eligibility

import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import app.result2.CoroutinesHelpers
import com.velrerel.emoneymodule.core.data.repo.checkeligibility.CheckEligibilityRepo
import com.velrerel.emoneymodule.core.domain.checkeligibility.CheckEligibilityUseCase

class CheckEligibilityUseCaseImpl(
    private val checkEligibilityRepo: CheckEligibilityRepo,
    private val coroutinesProvider: CoroutinesProvider
) : CheckEligibilityUseCase {

    override fun checkEligibility(callback: (CoroutinesHelpers) -> Unit) {
        // The callback goes in as onResult unchanged, so whatever CoroutinesHelpers value request
        // produces reaches the caller directly.
        coroutinesProvider.request(
            request = {
                checkEligibilityRepo.checkEligibility()
            },
            onResult = callback
        )
    }
}
