/*
 * Declares lookups of the nearest collection order and a pending instant cash-in, each of which
 * may return null.
 */
package com.velrerel.emoneymodule.core.data.repo.nearestcollectionorder

import collectionorder.NearestCollectionOrder
import com.velrerel.emoneymodule.core.domain.transactionhistory.models.Transaction

interface CashInOrderRepo {
    suspend fun getNearestCollectionOrder(): NearestCollectionOrder?
    suspend fun getPendingInstantCashIn(): Transaction?
}
