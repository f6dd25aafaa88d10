/*
 * Data-source contract for fetching one page of credit transactions for a user type, returning the
 * raw Retrofit response.
 */
package com.velrerel.credit.core.data.remote.credit

import com.velrerel.talabatbase.core.remote.credit.BaseCreditRemoteDataSource
import retrofit2.Response
import model.CreditTransaction

interface CreditRemoteDataSource : BaseCreditRemoteDataSource {
    suspend fun creditTransactions(
        page: Int,
        userType: String
    ): Response<List<CreditTransaction>>
}
