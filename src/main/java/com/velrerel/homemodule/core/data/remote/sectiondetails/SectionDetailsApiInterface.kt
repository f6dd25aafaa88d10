/*
 * Declares the Retrofit endpoints for a catalog section: one call for its summarized categories
 * and one for a page of its products. Both use absolute URLs, so the host comes from the base_url
 * path value rather than from the Retrofit base URL, and it defaults to the catalog host in
 * AppConfig. Because encoded = true is set, that value is inserted verbatim.
 */
package com.velrerel.homemodule.core.data.remote.sectiondetails

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import com.velrerel.homemodule.core.data.models.sectiondetails.SectionDetailsEntity
import com.velrerel.homemodule.core.data.models.sectiondetails.SectionDetailsProductsEntity

import app.settings3.AppConfig

interface SectionDetailsApiInterface {

    /**
     * This call returns the decoded body directly, so under Retrofit's suspend support a non-2xx
     * reply surfaces as an HttpException. A null sellerId leaves that parameter out of the query.
     */
    @GET("https://{base_url}/api/{user-type}/v2/sections/{sectionId}/summarized-categories")
    suspend fun getSectionDetails(
        @Path(value = "base_url", encoded = true) baseUrl: String = AppConfig.BaseUrlsDefault.catalogUrl,
        @Path("user-type") userType: String,
        @Path("sectionId") sectionId: Int,
        @Query("sellerId") sellerId: Int?
    ): SectionDetailsEntity

    /**
     * Unlike the details call, this returns the Response wrapper. Nullable query parameters set to null
     * are dropped from the URL rather than sent empty.
     */
    @GET("https://{base_url}/api/{user-type}/v2/sections/{sectionId}/products")
    suspend fun getSectionProducts(
        @Path(value = "base_url", encoded = true) baseUrl: String = AppConfig.BaseUrlsDefault.catalogUrl,
        @Path("user-type") userType: String,
        @Path("sectionId") sectionId: Int,
        @Query("category_id") categoryId: Int?,
        @Query("brand_id") brandId: Int?,
        @Query("is_dynamic_brand") dynamicBrand: Boolean?,
        @Query("sellerId") sellerId: Int?,
        @Query("offset") offset: Int
    ): Response<SectionDetailsProductsEntity>
}
