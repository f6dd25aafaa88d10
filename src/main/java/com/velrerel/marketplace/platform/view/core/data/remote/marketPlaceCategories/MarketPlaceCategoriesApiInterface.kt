/*
 * Declares a Retrofit call that fetches the categories of one section as a
 * MarketPlaceSectionDetails, filling host, user type and section id into an absolute URL.
 */
package com.velrerel.marketplace.platform.view.core.data.remote.marketPlaceCategories

import retrofit2.http.GET
import retrofit2.http.Path

import com.velrerel.marketplace.platform.view.core.data.models.marketPlaceCategories.MarketPlaceSectionDetails

import app.settings3.AppConfig

interface MarketPlaceCategoriesApiInterface {
    /**
     * The absolute URL overrides the Retrofit base URL, and encoded = true inserts baseUrl without
     * percent-encoding it.
     */
    @GET("https://{base_url}/api/{user-type}/v2/sections/{section_id}/categories")
    suspend fun getCategories(
        @Path(value = "base_url", encoded = true) baseUrl: String = AppConfig.catalogUrl,
        @Path("section_id") sectionId: Int,
        @Path("user-type") userType: String
    ): MarketPlaceSectionDetails
}
