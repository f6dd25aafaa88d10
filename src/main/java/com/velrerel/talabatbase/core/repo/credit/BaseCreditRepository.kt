/*
 * Declares credit calls: toggling PelneRex onboarding, and a city's credit balance wrapped in a
 * raw Retrofit Response.
 */
package com.velrerel.talabatbase.core.repo.credit

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.CreditBalanceResponse
import retrofit2.Response

interface BaseCreditRepository {
    suspend fun togglePelneRexOnBoarding(): Any?

    suspend fun creditBalance(cityId: Int): Response<ApiResponse<CreditBalanceResponse>>
}
