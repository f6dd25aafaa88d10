/*
 * Fetches the sub-services for one id by running the repository call through the coroutines
 * provider.
 */
package app.subservices.domain

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.emoneymodule.core.data.repo.subservices.SubServicesRepo
import com.velrerel.emoneymodule.core.domain.subservices.SubServicesUseCase

class SubServicesUseCaseImpl(
    private val subServicesRepo: SubServicesRepo,
    private val coroutinesProvider: CoroutinesProvider,
) : SubServicesUseCase {

    override fun getSubServices(
        id: Int,
        callback: (result: CoroutinesHelpers) -> Unit
    ) {
        // The caller's callback goes straight to the provider, so it gets the provider's
        // CoroutinesHelpers result as is, with nothing done here before or after.
        coroutinesProvider.request({
            subServicesRepo.getSubServices(id)
        }, callback)
    }
}
