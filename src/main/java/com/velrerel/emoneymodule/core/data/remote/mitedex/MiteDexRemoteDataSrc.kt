/*
 * Defines the contract for instant-plus balance details and collection date changes, with the host
 * parameter hidden from callers.
 */
package com.velrerel.emoneymodule.core.data.remote.mitedex

import com.velrerel.basemodule.models.emoney.mitedex.BalanceDetailsResponse
import com.velrerel.basemodule.models.emoney.mitedex.requests.ChangeCollectionDateRequest

interface MiteDexRemoteDataSrc {
    suspend fun getBalanceDetails(): BalanceDetailsResponse
    suspend fun submitCollectionDate(request: ChangeCollectionDateRequest)
}
