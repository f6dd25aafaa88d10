/*
 * Declares the Retrofit call that fetches home sections for a user type, with the host taken from
 * a path parameter that defaults to AppConfig.catalogUrl.
 */
package com.velrerel.talabatbase.core.remote.catalogsections

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import app.settings3.AppConfig
import com.velrerel.talabatbase.core.models.responses.HomeSectionsResponse

interface CatalogSectionsApiInterface {

    /**
     * base_url is marked encoded, so its value goes into the URL as given; a null sellerId leaves
     * the query out.
     */
    @GET("https://{base_url}/api/{user-type}/v2/sections")
    suspend fun getCatalogSections(
        @Path("user-type") userType: String,
        @Path(value = "base_url", encoded = true) baseUrl: String = AppConfig.catalogUrl,
        @Query("sellerId") sellerId: Int? = null,
    ): Response<HomeSectionsResponse>

}
