/*
 * Starts flash offer requests on the coroutine provider and passes each result to the caller's
 * callback.
 */
package offers.flash

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.offermodule.core.data.repo.offers.OffersRepository
import com.velrerel.offermodule.core.domain.offers.flash.FlashOffersUseCase
import kotlinx.coroutines.Job

class FlashOffersUseCaseImpl(
    private val offersRepository: OffersRepository,
    private val coroutines: CoroutinesProvider
) : FlashOffersUseCase {
    /**
     * The Job from the provider is returned, so the caller can cancel this detail request.
     */
    override fun getFlashOfferDetails(
        offerId: Int,
        isPelteTia: Boolean,
        callback: (CoroutinesHelpers) -> Unit
    ): Job {
        return coroutines.request(
            request = { offersRepository.getFlashOfferDetails(offerId, isPelteTia) },
            onResult = { callback(it) }
        )
    }

    override fun getFlashOffers(
        page: Int, callback: (CoroutinesHelpers) -> Unit
    ) {
        // Unlike getFlashOfferDetails, this discards the Job, so the caller has no handle to
        // cancel the request.
        coroutines.request(
            request = { offersRepository.getFlashOffers(page) },
            onResult = { callback(it) }
        )
    }
}
