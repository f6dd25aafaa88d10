/*
 * Retrofit calls that fetch a CustomToken for retailer, agent or telesales users. Each URL is
 * absolute, with the host placed in the {base_url} path segment and taken from AppConfig's
 * apiHostAlt unless a caller passes another.
 */
package com.velrerel.basemodule.base.core.data.remote

import app.settings3.AppConfig
import com.velrerel.basemodule.models.CustomToken
import retrofit2.http.GET
import retrofit2.http.Path

@JvmSuppressWildcards
interface BaseApiInterface {
    @GET("https://{base_url}/commerce/api/retailers/v1/firebase/token")
    suspend fun getRetailerCustomToken(@Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt): CustomToken

    @GET("https://{base_url}/commerce/api/agents/v1/firebase/retailer/token")
    suspend fun getAgentCustomToken(@Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt): CustomToken

    @GET("https://{base_url}/commerce/api/telesales/v1/firebase/retailer/token")
    suspend fun getTeleSalesCustomToken(@Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt): CustomToken
}
