package com.velrerel.credit.core.data.remote.credit

import com.velrerel.talabatbase.core.remote.credit.BaseCreditRemoteDataSource
import network.HttpResponseBody
import model.CreditTransaction

interface CreditRemoteDataSource : BaseCreditRemoteDataSource {
    /**
     * Returns one page of transactions for the given user type.
     */
    suspend fun creditTransactions(
        page: Int,
        userType: String
    ): HttpResponseBody<List<CreditTransaction>>
}
