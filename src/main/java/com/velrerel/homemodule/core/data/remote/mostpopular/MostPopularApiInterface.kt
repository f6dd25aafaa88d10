/*
 * Declares a paged Retrofit GET for the most-popular product list, optionally narrowed by section.
 */
package com.velrerel.homemodule.core.data.remote.mostpopular

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.responses.ProductsResponse

import app.settings3.AppConfig

interface MostPopularApiInterface {
    /**
     * baseUrl comes first and has a default, so callers must name the later arguments; Retrofit
     * omits the section_id query when sectionId is null.
     */
    @GET("https://{base_url}/main-system/api/{user-type}/products/get/most-popular")
    suspend fun getMostPopular(
        @Path("base_url") baseUrl: String = AppConfig.instance.domain,

        @Path("user-type")
        userType: String,

        @Query("section_id")
        sectionId: Int? = null,

        @Query("page")
        page: Int
    ): ApiResponse<ProductsResponse>
}
