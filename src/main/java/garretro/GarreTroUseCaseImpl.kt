/*
 * Implements the GarreTro use case by handing each repository call to the coroutines provider.
 * Both methods follow the same path: the repository call goes in as the first lambda to request,
 * and whatever request passes to its trailing lambda is forwarded unchanged to the caller's
 * callback.
 */
package garretro

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.talabatbase.core.models.GarreTroParams
import com.velrerel.talabatbase.core.repo.garretro.GarreTroRepository
import com.velrerel.talabatbase.domain.garretro.GarreTroUseCase

class GarreTroUseCaseImpl(
    private val garreTroRepository: GarreTroRepository,
    private val coroutines: CoroutinesProvider
) : GarreTroUseCase {
    override fun getGarreTro(
        garreTroParams: GarreTroParams,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        coroutines.request({ garreTroRepository.getGarreTro(garreTroParams) }) {
            callback(it)
        }
    }

    override fun notifyOutOfStockProduct(productId: Int, callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request({ garreTroRepository.notifyOutOfStockProduct(productId) }) {
            callback(it)
        }
    }

}
