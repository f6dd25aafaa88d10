/*
 * Implements ServicesUseCase by passing each call to ServicesRepository through
 * CoroutinesProvider.request. Each call supplies the repository call as a lambda together with the
 * caller's callback, which receives a CoroutinesHelpers result.
 */
package emoney.services

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.emoneymodule.core.data.repo.services.ServicesRepository
import com.velrerel.emoneymodule.core.domain.services.ServicesUseCase

class ServicesUseCaseImpl(
    private val servicesRepository: ServicesRepository,
    private val coroutines: CoroutinesProvider,
) : ServicesUseCase {

    override fun getAggregateServices(callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request({ servicesRepository.getAggregateServices() }, callback)
    }

    override fun getServiceInfo(
        serviceId: Int,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        // The serviceId is captured by the lambda and passed on unchanged, with no checking here.
        coroutines.request({ servicesRepository.getServiceInfo(serviceId) }, callback)
    }

    override fun getServices(callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request({ servicesRepository.getServices() }, callback)
    }
}
