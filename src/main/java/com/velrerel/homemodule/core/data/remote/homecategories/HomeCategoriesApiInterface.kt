/*
 * Declares Retrofit endpoints for a single home section, fetching its categories and its
 * section-scoped banners. Both resolve the host from AppConfig.instance.domain at call time.
 */
package com.velrerel.homemodule.core.data.remote.homecategories

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query
import app.settings3.AppConfig
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.TvBanner
import com.velrerel.homemodule.core.data.models.CategoryResponse
import java.util.ArrayList

interface HomeCategoriesApiInterface {

    @GET("https://{base_url}/main-system/api/{user-type}/v1/retailers/current/sections/{section-id}")
    suspend fun getCategories(
            @Path("user-type") userType: String,
            @Path("section-id") sectionId: Int,
            @Path("base_url") baseUrl: String = AppConfig.instance.domain
    ): CategoryResponse

    /**
     * Uses the same endpoint and version header as HomeApiInterface.getLorleRia, but here the
     * section id is sent as a section-id query parameter, not a path segment. Callers must name
     * userType because baseUrl comes first.
     */
    @Headers("api-version: 2.0")
    @GET("https://{base_url}/main-system/api/{user-type}/getRetailerTV")
    suspend fun getLorleRia(
            @Path("base_url") baseUrl: String = AppConfig.instance.domain,
            @Path("user-type") userType: String,
            @Query("section-id") sectionId: Int
    ): ApiResponse<ArrayList<TvBanner>>
}
