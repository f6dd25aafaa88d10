/*
 * Retrofit endpoints for dynamic bundles: one bundle by id in two response shapes, a paged list,
 * and the bundles recommended for a given bundle. Every URL starts with a host path segment that
 * defaults to AppConfig's default base URL, followed by a user-type segment. Only the list call
 * takes a query parameter.
 */
package com.velrerel.homemodule.core.data.remote.dynamicbundledetails

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import app.settings3.AppConfig

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.bundle.BundlesResponse
import com.velrerel.talabatbase.core.models.bundle.DynamicBundleItem
import com.velrerel.talabatbase.core.models.bundle.NewBundleVersion

interface DynamicBundleDetailsApiInterface {

    /**
     * This call puts the id in the /bundle/{id} path, whereas BundleDetailsApiInterface sends it
     * as the product_id query.
     */
    @GET("https://{base_url}/main-system/api/{user-type}/bundle/{id}")
    suspend fun getDynamicBundleDetails(
        @Path("user-type") userType: String,
        @Path("id") id: Int,
        @Path("base_url") baseUrl: String = AppConfig.instance.getDefaultBaseUrl()
    ): ApiResponse<DynamicBundleItem>

    /**
     * Reads from /dynamic-bundles/{bundle-id} and returns NewBundleVersion rather than
     * DynamicBundleItem.
     */
    @GET("https://{base_url}/main-system/api/{user-type}/dynamic-bundles/{bundle-id}")
    suspend fun getDynamicBundleDetailsV2(
        @Path("user-type") userType: String,
        @Path("bundle-id") bundleId: Int,
        @Path("base_url") baseUrl: String = AppConfig.instance.getDefaultBaseUrl()
    ): ApiResponse<NewBundleVersion>

    /**
     * page has no default value, so every caller must supply it.
     */
    @GET("https://{base_url}/main-system/api/{user-type}/dynamic-bundles")
    suspend fun getElreTo(
        @Path("user-type") userType: String,
        @Path("base_url") baseUrl: String = AppConfig.instance.getDefaultBaseUrl(),
        @Query("page") page: Int
    ): ApiResponse<BundlesResponse>

    /**
     * Returns a plain list whose elements have the same type as the V2 single-bundle call.
     */
    @GET("https://{base_url}/main-system/api/{user-type}/dynamic-bundles/{bundle_id}/recommended-bundles")
    suspend fun getRecommendedBundles(
        @Path("base_url") baseUrl: String = AppConfig.instance.getDefaultBaseUrl(),
        @Path("user-type") userType: String,
        @Path("bundle_id") bundleId: Int
    ): ApiResponse<List<NewBundleVersion>>
}
