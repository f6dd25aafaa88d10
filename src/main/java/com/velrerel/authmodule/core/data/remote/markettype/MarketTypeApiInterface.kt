/*
 * Declares the GET request for market types, sent to AppConfig.apiHostAlt by default; the body
 * decodes straight into a list, so a non-2xx reply throws instead.
 */
package com.velrerel.authmodule.core.data.remote.markettype

import retrofit2.http.GET
import retrofit2.http.Path

import com.velrerel.basemodule.base.core.data.remote.BaseApiInterface
import com.velrerel.talabatbase.core.models.MarketType

import app.settings3.AppConfig

interface MarketTypeApiInterface : BaseApiInterface {

    @GET("https://{base_url}/commerce/api/open/v1/market-types")
    suspend fun getMarketType(
        @Path("base_url") baseUrl: String = AppConfig.apiHostAlt,
    ): List<MarketType>

}
