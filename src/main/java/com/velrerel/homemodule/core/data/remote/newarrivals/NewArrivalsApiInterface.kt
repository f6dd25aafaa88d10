/*
 * Declares a paged Retrofit GET for new-arrival products, optionally filtered by section.
 */
package com.velrerel.homemodule.core.data.remote.newarrivals

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.responses.ProductsResponse

interface NewArrivalsApiInterface {

    /**
     * baseUrl has no default here, so every caller supplies the host; Retrofit rejects a null path
     * value, so userType must be non-null when called.
     */
    @GET("https://{base_url}/main-system/api/{user-type}/products/get/new-arrivals")
    suspend fun getNewArrivals(
        @Path("base_url") baseUrl: String,

        @Path("user-type")
        userType: String?,

        @Query("section_id")
        sectionId: Int?,

        @Query("page")
        page: Int
    ): ApiResponse<ProductsResponse>

}
