package com.velrerel.homemodule.core.data.remote.sectiondetails

import Pj.C_2
import Rj.f_2
import Rj.s_2
import Rj.t_2

import com.velrerel.homemodule.core.data.models.sectiondetails.SectionDetailsEntity
import com.velrerel.homemodule.core.data.models.sectiondetails.SectionDetailsProductsEntity

import app.settings3.AppConfig

interface SectionDetailsApiInterface {

    /**
     * The host is a path segment, so the full URL is built per call; encoded = true lets the
     * default catalog host pass unescaped.
     */
    @f_2("https://{base_url}/api/{user-type}/v2/sections/{sectionId}/summarized-categories")
    suspend fun getSectionDetails(
        @s_2(value = "base_url", encoded = true) baseUrl: String = AppConfig.BaseUrlsDefault.catalogUrl,
        @s_2("user-type") userType: String,
        @s_2("sectionId") sectionId: Int,
        @t_2("sellerId") sellerId: Int?
    ): SectionDetailsEntity

    /**
     * Unlike the details call, this returns the C_2 wrapper. Nullable query parameters set to null
     * are dropped from the URL rather than sent empty.
     */
    @f_2("https://{base_url}/api/{user-type}/v2/sections/{sectionId}/products")
    suspend fun getSectionProducts(
        @s_2(value = "base_url", encoded = true) baseUrl: String = AppConfig.BaseUrlsDefault.catalogUrl,
        @s_2("user-type") userType: String,
        @s_2("sectionId") sectionId: Int,
        @t_2("category_id") categoryId: Int?,
        @t_2("brand_id") brandId: Int?,
        @t_2("is_dynamic_brand") dynamicBrand: Boolean?,
        @t_2("sellerId") sellerId: Int?,
        @t_2("offset") offset: Int
    ): C_2<SectionDetailsProductsEntity>
}
