package app.dalrero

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
        callback: (ResultWrapper<DalreRoDetailsResponse>) -> Unit
    ) {
        // The repository call is wrapped in a lambda so the provider decides where and when it
        // runs.
        coroutines.request({ dalreRoRepo.getDalreRoDetails(schemeId) }, callback)
    }

    override fun getSellingSchemes(
        page: Int,
        pageSize: Int,
        categoryId: Int?,
        callback: (ResultWrapper<SellingSchemesResponse>?) -> Unit
    ) {
        // The callback here accepts a nullable wrapper, unlike the details call, so listeners must
        // handle null.
        coroutines.request({ dalreRoRepo.getSellingSchemes(page, pageSize, categoryId) }, callback = callback)
    }

}
