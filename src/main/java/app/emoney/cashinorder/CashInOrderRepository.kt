/*
 * Fetches cash-in order data from the remote source and passes each response through the mapper,
 * so callers get domain models rather than remote response types.
 */
package app.emoney.cashinorder

import com.velrerel.emoneymodule.core.data.remote.nearestcollectionorder.CashInOrderRemoteDataSrc
import com.velrerel.emoneymodule.core.data.repo.nearestcollectionorder.CashInOrderRepo
import com.velrerel.emoneymodule.core.data.repo.nearestcollectionorder.mapper.CashInOrderMapper

class CashInOrderRepository(
    private val cashInOrderRemoteDataSrc: CashInOrderRemoteDataSrc,
    private val cashInOrderMapper: CashInOrderMapper
) : CashInOrderRepo {
    /**
     * Nothing is cached here, so every call makes a fresh remote request.
     */
    override suspend fun getNearestCollectionOrder() =
        cashInOrderMapper.mapToNearestOrder(cashInOrderRemoteDataSrc.getNearestCollectionOrder())

    override suspend fun getPendingInstantCashIn() =
        cashInOrderMapper.mapToTransaction(cashInOrderRemoteDataSrc.getPendingInstantCashIn())
}
