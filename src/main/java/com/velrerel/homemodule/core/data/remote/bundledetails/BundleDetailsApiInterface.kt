/*
 * Retrofit endpoint for one bundle's details, with the URL built from a host path segment, a
 * user-type segment and a product_id query parameter.
 */
package com.velrerel.homemodule.core.data.remote.bundledetails

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import app.settings3.AppConfig

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.bundle.BundleItem

interface BundleDetailsApiInterface {

    /**
     * The host defaults to AppConfig's default base URL when callers omit it.
     */
    @GET("https://{base_url}/main-system/api/{user-type}/bundle")
    suspend fun getBundleDetails(
        @Path("base_url") baseUrl: String = AppConfig.instance.getDefaultBaseUrl(),
        @Path("user-type") userType: String,
        @Query("product_id") id: Int
    ): ApiResponse<BundleItem>
}
