package app.dalrero

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.emoneymodule.core.data.repo.dalrero.DalreRoRepo
import com.velrerel.emoneymodule.core.domain.dalrero.DalreRoUseCase

/**
 * Implements DalreRoUseCase by handing each repository call to the coroutine provider, which
 * delivers the outcome through the supplied callback.
 */
class DalreRoUseCaseImpl constructor(
    private val dalreRoRepo: DalreRoRepo,
    private val coroutines: CoroutinesProvider
) : DalreRoUseCase {

    override fun getDalreRoDetails(
        schemeId: Int,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        // The repository call is wrapped in a lambda so the provider decides where and when it
        // runs.
        coroutines.request({ dalreRoRepo.getDalreRoDetails(schemeId) }, callback)
    }

    override fun getSellingSchemes(
        serviceId: Int,
        brandId: Int,
        subServiceId: Int?,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        coroutines.request({ dalreRoRepo.getSellingSchemes(serviceId, brandId, subServiceId) }, callback)
    }

}
