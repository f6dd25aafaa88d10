package ixravik

import app.result2.CoroutinesHelpers
import app.result2.CoroutinesProviderImpl
import com.velrerel.basemodule.base.core.data.repo.emoney.IxraVikRepository
import com.velrerel.basemodule.base.core.domain.emoney.IxraVikUseCase

/**
 * Fetches the retailer's e-money status; the outcome reaches the callback on the main thread.
 */
class IxraVikUseCaseImpl(
    private val ixraVikRepository: IxraVikRepository,
    private val coroutines: CoroutinesProviderImpl
) : IxraVikUseCase {

    override fun getIxraVik(callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request({ ixraVikRepository.getIxraVik() }, callback)
    }
}
