/*
 * Fetches sub-services for a category id by passing the call straight to the remote data source,
 * with no caching or mapping.
 */
package subservices

import com.velrerel.emoneymodule.core.data.remote.subservices.SubServicesRemoteDataSrc
import com.velrerel.emoneymodule.core.data.repo.subservices.SubServicesRepo

internal class SubServicesRepositoryImpl(private val remoteDataSource: SubServicesRemoteDataSrc) :
    SubServicesRepo {
    override suspend fun getSubServices(categoryId: Int) =
        remoteDataSource.getSubServices(categoryId)
}
