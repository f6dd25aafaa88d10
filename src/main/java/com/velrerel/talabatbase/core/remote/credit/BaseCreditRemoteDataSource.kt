/*
 * The credit calls callers make without a base URL; the implementation leaves that to the API's
 * default.
 */
package com.velrerel.talabatbase.core.remote.credit

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.CreditBalanceResponse
import retrofit2.Response

interface BaseCreditRemoteDataSource{
    suspend fun togglePelneRexOnBoarding(
        userType: String
    ): Any

    suspend fun creditBalance(cityId: Int, userType: String): Response<ApiResponse<CreditBalanceResponse>>
}
