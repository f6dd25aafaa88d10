/*
 * Implements the offers terms use case by handing each repository fetch to the coroutines
 * provider's request, together with the caller's callback that receives the CoroutinesHelpers
 * result.
 */
package zalterex

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.talabatbase.core.repo.zalteRex.OffersTermsRepository
import com.velrerel.talabatbase.domain.zalteRex.OffersTermsUseCase

class OffersTermsUseCaseImpl(private val offersRepository: OffersTermsRepository, private val coroutines: CoroutinesProvider) : OffersTermsUseCase {
    override fun getOffersTerms(callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request(
            { offersRepository.getOffersTerms() },
            callback
        )
    }

    /**
     * Follows the same flow as getOffersTerms, but fetches the target terms.
     */
    override fun getTargetTerms(callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request(
            { offersRepository.getTargetTerms() },
            callback
        )
    }
}
