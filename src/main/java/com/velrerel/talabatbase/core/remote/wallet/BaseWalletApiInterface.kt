/*
 * Retrofit endpoint for reading the current retailer's wallet balance.
 */
package com.velrerel.talabatbase.core.remote.wallet

import retrofit2.http.GET
import retrofit2.http.Path

import com.velrerel.talabatbase.core.models.WalletBalance

import app.settings3.AppConfig

interface BaseWalletApiInterface {

    /**
     * Host and user type both fill path slots, and the host defaults to AppConfig.apiHostAlt.
     */
    @GET("https://{base_url}/commerce/api/{user-type}/v1/retailers/current/wallet")
    suspend fun walletBalance(@Path("user-type") userType: String ,@Path("base_url") baseUrl: String = AppConfig.apiHostAlt): WalletBalance

}
