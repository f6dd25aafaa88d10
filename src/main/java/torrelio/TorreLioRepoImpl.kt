/*
 * Forwards both repository operations straight to the remote data source, with no caching or
 * mapping.
 */
package torrelio

import com.velrerel.emoneymodule.core.data.remote.optindetails.MiteDexDetailsRemoteDataSource
import com.velrerel.emoneymodule.core.data.repo.optindetails.TorreLioRepo

class TorreLioRepoImpl(private val remoteDataSrc: MiteDexDetailsRemoteDataSource) :
    TorreLioRepo {

    /**
     * The return type is inferred from the data source's getTorreLio.
     */
    override suspend fun getTorreLio() = remoteDataSrc.getTorreLio()

    override suspend fun subscribeMiteDex() {
        remoteDataSrc.subscribeMiteDex()
    }

}
