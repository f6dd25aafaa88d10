/*
 * Fetches market types and delivers them through a CoroutinesHelpers callback instead of returning
 * a list.
 */
package com.velrerel.authmodule.core.domain.markettype

import app.result2.CoroutinesHelpers

interface MarketTypeUseCase {
    fun getMarketType(callback: (CoroutinesHelpers) -> Unit)
}
