/*
 * Fulfils MarketTypeRepository by passing getMarketType straight to the remote data source, with
 * no caching or mapping.
 */
package app.markettype

import com.velrerel.authmodule.core.data.remote.markettype.MarketTypeRemoteDataSource
import com.velrerel.authmodule.core.data.repo.markettype.MarketTypeRepository

class MarketTypeRepositoryImpl(private val dataSource: MarketTypeRemoteDataSource) :
    MarketTypeRepository {
    override suspend fun getMarketType() = dataSource.getMarketType()
}
