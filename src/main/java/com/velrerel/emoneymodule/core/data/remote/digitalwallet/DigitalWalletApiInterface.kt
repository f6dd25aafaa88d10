/*
 * Declares a Retrofit GET for a transaction's meeza status on the v2 path, keyed by a Long id,
 * with the host defaulting to AppConfig's alternate API host.
 */
package com.velrerel.emoneymodule.core.data.remote.digitalwallet

import retrofit2.http.GET
import retrofit2.http.Path

import com.velrerel.basemodule.models.emoney.TransactionDetailsResponse

import app.settings3.AppConfig

@JvmSuppressWildcards
internal interface DigitalWalletApiInterface {

    @GET("https://{base_url}/emoney/api/retailers/v2/transactions/{transactionId}/meeza/status/polling")
    suspend fun getTransactionDetails(
        @Path("transactionId") transactionId: Long,
        @Path("base_url") baseUrl: String = AppConfig.instance.getApiHostAlt()
    ): TransactionDetailsResponse
}
