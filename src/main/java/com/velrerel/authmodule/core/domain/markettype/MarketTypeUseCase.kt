package com.velrerel.authmodule.core.domain.markettype

/**
 * Use case that loads market types.
 */
interface MarketTypeUseCase {
    fun getMarketType(callback: Function1<*, Unit>)
}
