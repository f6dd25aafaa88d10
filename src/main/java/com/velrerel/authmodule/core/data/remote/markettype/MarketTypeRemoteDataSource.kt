/*
 * Defines the contract for fetching market types, keeping the Retrofit interface behind a data
 * source.
 */
package com.velrerel.authmodule.core.data.remote.markettype

import com.velrerel.basemodule.base.core.data.remote.BaseRemoteDataSource
import com.velrerel.talabatbase.core.models.MarketType

interface MarketTypeRemoteDataSource: BaseRemoteDataSource {
    suspend fun getMarketType(): List<MarketType>
}
