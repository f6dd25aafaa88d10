/*
 * Fetches market types by delegating to MarketTypeApiInterface with its default host, and hands
 * that interface to the base class; errors from the call propagate unchanged.
 */
package com.velrerel.authmodule.core.data.remote.markettype

import com.velrerel.basemodule.base.core.data.remote.BaseRemoteDataSourceImpl
import com.velrerel.talabatbase.core.models.MarketType

class MarketTypeRemoteDataSourceImpl(private val marketTypeApiInterface: MarketTypeApiInterface) :
    BaseRemoteDataSourceImpl(marketTypeApiInterface), MarketTypeRemoteDataSource {
    override suspend fun getMarketType(): List<MarketType> {
        return marketTypeApiInterface.getMarketType()
    }
}
