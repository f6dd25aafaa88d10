/*
 * Implements the DalreRo repository by handing each call straight to the injected remote data
 * source, with the same arguments and result, adding no caching, mapping or error handling.
 */
package app.dalrero.repo

import com.velrerel.emoneymodule.core.data.remote.dalrero.DalreRoRemoteDataSrc
import com.velrerel.emoneymodule.core.data.repo.dalrero.DalreRoRepo

class DalreRoRepoImpl(private val sellingSchemesRemoteDataSrc: DalreRoRemoteDataSrc) : DalreRoRepo {
    /**
     * subServiceId may be null; it is passed on unchanged for the data source to handle.
     */
    override suspend fun getSellingSchemes(serviceId: Int, brandId: Int, subServiceId: Int?) =
        sellingSchemesRemoteDataSrc.getSellingSchemes(serviceId, brandId, subServiceId)

    override suspend fun getMostFrequentSellingSchemes() =
        sellingSchemesRemoteDataSrc.getMostFrequentSellingSchemes()

    override suspend fun getDalreRoDetails(dalreRoId: Int) =
        sellingSchemesRemoteDataSrc.getDalreRoDetails(dalreRoId)
}
