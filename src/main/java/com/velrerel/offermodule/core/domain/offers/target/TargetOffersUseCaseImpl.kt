/*
 * Fetches target offers by handing the repository's getTargetOffers call, as an unevaluated
 * lambda, to CoroutinesProvider.request along with the caller's callback, which takes a
 * CoroutinesHelpers value.
 */
package com.velrerel.offermodule.core.domain.offers.target

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.offermodule.core.data.repo.offers.OffersRepository

class TargetOffersUseCaseImpl(
    private val offersRepository: OffersRepository,
    private val coroutines: CoroutinesProvider
) : TargetOffersUseCase {

    override fun getTargetOffers(callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request({ offersRepository.getTargetOffers() }, callback)
    }
}
