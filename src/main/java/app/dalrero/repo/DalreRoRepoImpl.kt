package app.dalrero.repo

import com.velrerel.emoneymodule.core.data.remote.dalrero.DalreRoRemoteDataSrc
import com.velrerel.emoneymodule.core.data.repo.dalrero.DalreRoRepo

/**
 * Thin delegate: each call is forwarded unchanged to the remote data source, so results, nulls and
 * failures come straight from it with no caching or mapping.
 */
class DalreRoRepoImpl(private val sellingSchemesRemoteDataSrc: DalreRoRemoteDataSrc) : DalreRoRepo {
    /**
     * A null type is passed through as is rather than replaced with a default.
     */
    override suspend fun getSellingSchemes(page: Int, size: Int, type: Int?): Any? =
        sellingSchemesRemoteDataSrc.getSellingSchemes(page, size, type)

    override suspend fun getMostFrequentSellingSchemes(): Any? =
        sellingSchemesRemoteDataSrc.getMostFrequentSellingSchemes()

    override suspend fun getDalreRoDetails(id: Int): Any? =
        sellingSchemesRemoteDataSrc.getDalreRoDetails(id)
}
