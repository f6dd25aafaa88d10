/*
 * Declares suspending loads of a section's details and of its products. The product load is
 * filtered by optional category, brand, dynamic-brand flag and seller, and is paged by offset.
 * Both calls are declared to throw ApiException instead of returning an error value, so callers
 * must handle it.
 */
package com.velrerel.homemodule.core.domain.sectiondetails.repo

import com.velrerel.homemodule.core.domain.models.SectionDetails
import com.velrerel.homemodule.core.domain.models.SectionDetailsProducts
import app.network.exceptions.ApiException

interface SectionDetailsRepository {

    @Throws(ApiException::class)
    suspend fun getSectionDetails(sectionId: Int, sellerId: Int?): SectionDetails
    @Throws(ApiException::class)
    suspend fun getSectionProducts(
        sectionId: Int,
        categoryId: Int?,
        brandId: Int?,
        isDynamicBrand: Boolean?,
        sellerId: Int?,
        offset: Int
    ): SectionDetailsProducts
}
