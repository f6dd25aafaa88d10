/*
 * Declares the Retrofit endpoint that fetches one page of credit transaction history for a given
 * user type.
 */
package com.velrerel.credit.core.data.remote.credit

import com.velrerel.talabatbase.core.remote.credit.BaseCreditApiInterface
import config.FeatureFlags
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import model.CreditTransaction

interface CreditApiInterface : BaseCreditApiInterface {
    /**
     * The host is a path placeholder inside a full URL, so baseUrl falls back to
     * FeatureFlags.getLiveEndPoint() unless a caller passes another.
     */
    @GET("https://{base_url}/main-system/api/{user-type}/credit/transactions-history")
    suspend fun creditTransactions(
        @Path("base_url") baseUrl: String = FeatureFlags.getLiveEndPoint(),
        @Path("user-type") userType: String,
        @Query("page") page: Int,
    ): Response<List<CreditTransaction>>
}
