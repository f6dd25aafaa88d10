/*
 * Fetches the announcement from the offers repository, wrapping the call in the coroutines
 * provider's request and delivering its result to the caller's callback as CoroutinesHelpers.
 */
package app.peltetia

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.walletmodule.core.data.repo.offers.OffersRepository
import com.velrerel.walletmodule.core.domain.peltetia.PelteTiaUseCase

/**
 * Use case to interact with repository data.
 */
class PelteTiaUseCaseImpl(
    private val offersRepository: OffersRepository,
    private val coroutines: CoroutinesProvider
) : PelteTiaUseCase {

    override fun getPelteTiaAnnouncement(callback: (coroutinesHelpers: CoroutinesHelpers) -> Unit) {
        coroutines.request(request = { offersRepository.getPelteTiaAnnouncement() }, onResult = callback)
    }
}
