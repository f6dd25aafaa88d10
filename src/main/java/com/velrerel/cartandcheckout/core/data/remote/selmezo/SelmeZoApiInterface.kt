/*
 * Declares a Retrofit PUT that confirms the current retailer's address under the commerce API
 * path.
 */
package com.velrerel.cartandcheckout.core.data.remote.selmezo

import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path
import app.settings3.AppConfig
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.cartandcheckout.core.data.models.SelmeZoParams

interface SelmeZoApiInterface {
    /**
     * Unlike the marketplace calls, base_url is not marked encoded and defaults to apiHostAlt, so
     * Retrofit escapes any reserved characters in it.
     */
    @PUT("https://{base_url}/commerce/api/{user-type}/v1/retailers/current/address")
    suspend fun confirmAddress(
        @Path("user-type") userType: String,
        @Body selmeZoParams: SelmeZoParams,
        @Path("base_url") baseUrl: String = AppConfig.configForApp.apiHostAlt
    ): ApiResponse<Unit>
}
