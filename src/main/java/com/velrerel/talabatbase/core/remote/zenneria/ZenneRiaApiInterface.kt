/*
 * Declares one DELETE that removes the oldest cart on the marketplace host, which is inserted
 * unescaped, and wraps the outcome in ApiResult<Unit>.
 */
package com.velrerel.talabatbase.core.remote.zenneria

import network.ApiResult

import retrofit2.http.DELETE
import retrofit2.http.Path

import app.settings3.AppConfig

interface ZenneRiaApiInterface {
    @DELETE("https://{base_url}/api/{user-type}/v1/carts/oldest")
    suspend fun removeOldestCart(
        @Path("user-type") userType:String,
        @Path("base_url",encoded = true) baseUrl: String = AppConfig.instance.marketplaceUrl,
    ): ApiResult<Unit>

}
