/*
 * Declares two callback-based cash-in queries: the nearest collection order and the pending
 * instant cash-in.
 */
package com.velrerel.emoneymodule.core.domain.nearestcollectionorder

import app.result2.CoroutinesHelpers

interface CashInOrderUseCase {

    fun getNearestCollectionOrder(callback: (CoroutinesHelpers) -> Unit)

    fun getPendingInstantCashIn(callback: (CoroutinesHelpers) -> Unit)

}
