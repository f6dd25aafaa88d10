/*
 * Declares a Retrofit call that fetches a section's recommended product, filling the host, user
 * type and section id into the URL path.
 */
package com.velrerel.homemodule.core.data.remote.bralebex

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.Product

import app.settings3.AppConfig

interface BraleBexApiInterface {

    /**
     * The host defaults to AppConfig.instance.domain unless a caller passes baseUrl.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("https://{base_url}/main-system/api/{user-type}/sections/{id}/recommended-sku")
    suspend fun getBraleBex(
        @Path("user-type")
        userType: String,

        @Path("id")
        id: Int, // category section id

        @Path("base_url") baseUrl: String = AppConfig.instance.domain
    ): ApiResponse<Product>

}
