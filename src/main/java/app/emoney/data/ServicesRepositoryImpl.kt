/*
 * Repository that forwards every service query straight to the remote source with no caching,
 * mapping or error handling, so results and exceptions pass through unchanged.
 */
package app.emoney.data

import com.velrerel.emoneymodule.core.data.remote.services.ServicesRemoteDataSrc
import com.velrerel.emoneymodule.core.data.repo.services.ServicesRepository

class ServicesRepositoryImpl(
    private val servicesRemoteDataSrc: ServicesRemoteDataSrc
): ServicesRepository {

    override suspend fun getServices() = servicesRemoteDataSrc.getServices()

    override suspend fun getAggregateServices() = servicesRemoteDataSrc.getAggregateServices()

    override suspend fun getServiceInfo(serviceType: Int) = servicesRemoteDataSrc.getServiceInfo(
        serviceType)
}
