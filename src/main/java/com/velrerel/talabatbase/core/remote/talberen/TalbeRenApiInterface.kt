/*
 * Declares one GET that fetches a CustomToken from AppConfig.instance.apiHostAlt; the host is its
 * only parameter, so callers pass nothing.
 */
package com.velrerel.talabatbase.core.remote.talberen

import retrofit2.http.GET
import retrofit2.http.Path

import app.settings3.AppConfig

import com.velrerel.basemodule.models.CustomToken

interface TalbeRenApiInterface {
    @GET("https://{base_url}/commerce/api/retailers/v1/firebase/collection-orders-retailer-token")
    suspend fun getUserCustomTokenTalbeRen(
        @Path(value = "base_url") baseUrl: String = AppConfig.instance.apiHostAlt
    ): CustomToken
}
