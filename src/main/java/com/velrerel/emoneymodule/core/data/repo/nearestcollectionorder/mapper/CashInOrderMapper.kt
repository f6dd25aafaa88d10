package com.velrerel.emoneymodule.core.data.repo.nearestcollectionorder.mapper

import collectionorder.NearestCollectionOrder
import com.velrerel.emoneymodule.core.domain.transactionhistory.models.Transaction

interface CashInOrderMapper<I> {
    fun mapToNearestOrder(model: I?): NearestCollectionOrder?
    fun mapToTransaction(model: I?): Transaction?
}
