/*
 * Suspending fetch of MarketType values as a bare list, with no ApiResponse wrapper.
 */
package com.velrerel.authmodule.core.data.repo.markettype

import com.velrerel.talabatbase.core.models.MarketType

interface MarketTypeRepository {
    suspend fun getMarketType(): List<MarketType>
}
