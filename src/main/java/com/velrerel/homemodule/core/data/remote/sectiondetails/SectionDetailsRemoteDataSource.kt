/*
 * Abstracts the section-details network calls behind a contract without the host parameter, so
 * callers supply only the user type, section, filters and offset.
 */
package com.velrerel.homemodule.core.data.remote.sectiondetails

import retrofit2.Response

import com.velrerel.homemodule.core.data.models.sectiondetails.SectionDetailsEntity
import com.velrerel.homemodule.core.data.models.sectiondetails.SectionDetailsProductsEntity

interface SectionDetailsRemoteDataSource {

    suspend fun getSectionDetails(
        userType: String,
        sectionId: Int,
        sellerId: Int?
    ): SectionDetailsEntity

    /**
     * Returns the raw Response, so HTTP failures must be checked by the caller.
     */
    suspend fun getSectionProducts(
        userType: String,
        sectionId: Int,
        categoryId: Int?,
        brandId: Int?,
        dynamicBrand: Boolean?,
        sellerId: Int?,
        offset: Int
    ): Response<SectionDetailsProductsEntity>
}
