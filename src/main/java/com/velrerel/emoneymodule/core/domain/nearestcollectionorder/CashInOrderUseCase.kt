package com.velrerel.emoneymodule.core.domain.nearestcollectionorder

interface CashInOrderUseCase {

    /**
     * Results arrive only through the callback, never as a return value.
     */
    fun getNearestCollectionOrder(callback: (CashInCollectionOrder) -> Unit)

    fun getPendingInstantCashIn(callback: (PendingInstantCashInResponse) -> Unit)

}
