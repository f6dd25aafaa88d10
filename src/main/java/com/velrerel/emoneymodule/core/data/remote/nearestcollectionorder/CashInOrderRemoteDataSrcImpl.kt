/*
 * Forwards each lookup to CashInOrderApiInterface without arguments, so the API's default host is
 * used and responses come back unchanged.
 */
package com.velrerel.emoneymodule.core.data.remote.nearestcollectionorder

class CashInOrderRemoteDataSrcImpl(cashInOrderApiInterface: CashInOrderApiInterface) :
    CashInOrderRemoteDataSrc {

    private val api = cashInOrderApiInterface

    override suspend fun getPendingInstantCashIn() = api.getPendingInstantCashIn()

    override suspend fun getNearestCollectionOrder() = api.getNearestCollectionOrder()
}
