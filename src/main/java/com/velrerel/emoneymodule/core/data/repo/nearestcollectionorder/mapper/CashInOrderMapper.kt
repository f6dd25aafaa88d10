/*
 * Declares conversions from an untyped model to a nearest collection order or a transaction, each
 * allowed to yield null.
 */
package com.velrerel.emoneymodule.core.data.repo.nearestcollectionorder.mapper

import collectionorder.NearestCollectionOrder
import com.velrerel.emoneymodule.core.domain.transactionhistory.models.Transaction

interface CashInOrderMapper {
    fun mapToNearestOrder(model: Any): NearestCollectionOrder?
    fun mapToTransaction(model: Any): Transaction?
}
