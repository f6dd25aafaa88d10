/*
 * Declares a suspending balance details fetch and a collection date change submission that returns
 * nothing.
 */
package com.velrerel.emoneymodule.core.data.repo.mitedex

import com.velrerel.basemodule.models.emoney.mitedex.BalanceDetailsResponse
import com.velrerel.basemodule.models.emoney.mitedex.requests.ChangeCollectionDateRequest

interface MiteDexRepo {
    suspend fun getBalanceDetails(): BalanceDetailsResponse
    suspend fun submitCollectionDate(request: ChangeCollectionDateRequest)
}
