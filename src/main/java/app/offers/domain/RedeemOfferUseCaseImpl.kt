/*
 * Redeems an offer by handing the repository call to CoroutinesProvider.request along with the
 * caller's callback, so the outcome reaches the caller through that callback instead of a return
 * value.
 */
package app.offers.domain

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.emoneymodule.core.data.repo.offers.OffersRepo
import com.velrerel.emoneymodule.core.domain.offers.redeem.RedeemOfferUseCase

class RedeemOfferUseCaseImpl(
        private val offersRepo: OffersRepo,
        private val coroutinesProvider: CoroutinesProvider,
) : RedeemOfferUseCase {

    /**
     * The repository call is wrapped in a lambda, so it runs only when the provider invokes it.
     */
    override fun redeemOffer(offerId: Int, callback: (CoroutinesHelpers) -> Unit) {
        coroutinesProvider.request(
                { offersRepo.redeemOffer(offerId) },
                callback,
        )
    }

}
