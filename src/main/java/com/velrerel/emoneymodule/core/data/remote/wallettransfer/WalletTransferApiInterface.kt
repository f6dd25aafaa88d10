/*
 * Declares the Retrofit PUT calls that change or confirm a transaction's state, each keyed by
 * transaction id. Each call returns the transaction as TransactionDetailsResponse, and the host
 * defaults to AppConfig.instance.apiHostAlt.
 */
package com.velrerel.emoneymodule.core.data.remote.wallettransfer

import retrofit2.http.PUT
import retrofit2.http.Path
import app.settings3.AppConfig
import com.velrerel.basemodule.models.emoney.TransactionDetailsResponse

interface WalletTransferApiInterface {

    /**
     * Sends a cancel for the transaction and receives its details back.
     */
    @PUT("https://{base_url}/emoney/api/retailers/v2/transactions/{transactionId}/cancel")
    suspend fun cancelOperation(
        @Path("transactionId") transactionId: Long,
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt,
    ): TransactionDetailsResponse

    /**
     * Uses the same digital-wallet-confirm route and parameters as confirmCashInOperation, so each
     * poll sends that same PUT.
     */
    @PUT("https://{base_url}/emoney/api/retailers/v2/transactions/{transactionId}/digital-wallet-confirm")
    suspend fun pollCashOutStatus(
        @Path("transactionId") transactionId: Long,
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt,
    ): TransactionDetailsResponse

    /**
     * This request is identical to pollCashOutStatus and differs only in the method name callers
     * use.
     */
    @PUT("https://{base_url}/emoney/api/retailers/v2/transactions/{transactionId}/digital-wallet-confirm")
    suspend fun confirmCashInOperation(
        @Path("transactionId") transactionId: Long,
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt,
    ): TransactionDetailsResponse

}
