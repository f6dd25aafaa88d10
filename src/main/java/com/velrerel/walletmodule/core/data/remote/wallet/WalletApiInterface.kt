/*
 * Declares the Retrofit calls for a paged transaction list and for a single transaction, both
 * against AppConfig's alternate host. It extends the base wallet interface.
 */
package com.velrerel.walletmodule.core.data.remote.wallet

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import app.settings3.AppConfig
import com.velrerel.talabatbase.core.remote.wallet.BaseWalletApiInterface
import com.velrerel.walletmodule.core.data.models.WalletTransaction

interface WalletApiInterface : BaseWalletApiInterface {

    /**
     * The whole Response is returned, so callers can read the status and headers of each page.
     */
    @GET("https://{base_url}/commerce/api/{user-type}/v1/retailers/current/wallet/transactions")
    suspend fun walletTransactions(
        @Path("base_url") baseUrl: String = AppConfig.instance.getApiHostAlt(),
        @Path("user-type") userType: String,
        @Query("page") page: Int,
    ) : Response<List<WalletTransaction>>

    /**
     * This returns the body directly, so under Retrofit's suspend handling a non-2xx reply is
     * thrown as an HttpException.
     */
    @GET("https://{base_url}/commerce/api/{user-type}/v1/retailers/current/wallet/transactions/{id}")
    suspend fun walletTransactionDetails(
        @Path("user-type") userType: String,
        @Path("id") transactionId: Int,
        @Path("base_url") baseUrl: String = AppConfig.instance.getApiHostAlt()
    ): WalletTransaction
}
