/*
 * Exposes the pending instant cash-in and nearest collection order lookups without a host
 * parameter, and both return CashInOrderResponse.
 */
package com.velrerel.emoneymodule.core.data.remote.nearestcollectionorder

import com.velrerel.basemodule.models.emoney.nearestcollectionorder.CashInOrderResponse

interface CashInOrderRemoteDataSrc {
    suspend fun getPendingInstantCashIn(): CashInOrderResponse

    suspend fun getNearestCollectionOrder(): CashInOrderResponse
}
