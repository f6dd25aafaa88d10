/*
 * Sends a SelmeZo address confirmation to the repository through CoroutinesProvider and passes
 * whatever result the provider reports on to the caller's callback.
 */
package app.selmezo

import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.cartandcheckout.core.data.models.SelmeZoParams
import com.velrerel.cartandcheckout.core.data.repo.selmezo.SelmeZoRepository
import com.velrerel.cartandcheckout.core.domain.selmezo.SelmeZoUseCase

class SelmeZoUseCaseImpl(private val selmeZoRepository: SelmeZoRepository,private val coroutines: CoroutinesProvider) :
    SelmeZoUseCase {


    override fun confirmAddress(
        selmeZoParams: SelmeZoParams,
        callback: (Any) -> Unit
    ) {
        // The callback takes Any, so callers must check the type of the result themselves.
        coroutines.request({ selmeZoRepository.confirmAddress(selmeZoParams) }) { callback(it) }

    }

}
