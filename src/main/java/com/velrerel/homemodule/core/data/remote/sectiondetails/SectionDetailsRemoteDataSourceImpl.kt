/*
 * Forwards each section-details request unchanged to the Retrofit interface, leaving baseUrl unset
 * so the catalog host default from AppConfig applies.
 */
package com.velrerel.homemodule.core.data.remote.sectiondetails

import retrofit2.Response

import com.velrerel.homemodule.core.data.models.sectiondetails.SectionDetailsEntity
import com.velrerel.homemodule.core.data.models.sectiondetails.SectionDetailsProductsEntity

class SectionDetailsRemoteDataSourceImpl(
    private val apiInterface: SectionDetailsApiInterface
) : SectionDetailsRemoteDataSource {

    /**
     * Named arguments are required here: baseUrl is the first parameter of the API method, so
     * positional values would shift into the wrong slots.
     */
    override suspend fun getSectionDetails(
        userType: String,
        sectionId: Int,
        sellerId: Int?
    ): SectionDetailsEntity =
        apiInterface.getSectionDetails(
            userType = userType, sectionId = sectionId, sellerId = sellerId
        )

    /**
     * Null filters pass through untouched, and the Response is returned without its status being
     * inspected.
     */
    override suspend fun getSectionProducts(
        userType: String,
        sectionId: Int,
        categoryId: Int?,
        brandId: Int?,
        dynamicBrand: Boolean?,
        sellerId: Int?,
        offset: Int
    ): Response<SectionDetailsProductsEntity> =
        apiInterface.getSectionProducts(
            userType = userType,
            sectionId = sectionId,
            categoryId = categoryId,
            brandId = brandId,
            dynamicBrand = dynamicBrand,
            sellerId = sellerId,
            offset = offset
        )
}
