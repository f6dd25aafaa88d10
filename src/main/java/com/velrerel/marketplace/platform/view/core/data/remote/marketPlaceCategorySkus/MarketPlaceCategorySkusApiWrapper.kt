/*
 * Implements ApiService over MarketPlaceCategorySkusApiInterface. requestWithOptions goes to the
 * paged product call and requestWithTag goes to the category details call, both on the default
 * catalog host.
 */
package com.velrerel.marketplace.platform.view.core.data.remote.marketPlaceCategorySkus

import remoting.ApiService

import retrofit2.Response

import com.velrerel.marketplace.platform.view.core.data.models.marketPlaceCategorySkus.MarketPlaceCategorySkusEntity
import com.velrerel.talabatbase.core.models.Product

class MarketPlaceCategorySkusApiWrapper(
    private val marketPlaceCategoriesApi: MarketPlaceCategorySkusApiInterface
) : ApiService {

    /**
     * Arguments are forwarded by name, so their order differing from the interface's does not
     * matter. The Response is returned unchecked.
     */
    override suspend fun requestWithOptions(
        categoryId: Int,
        brandId: Int?,
        offset: Int,
        isDynamicBrand: Boolean?,
        userType: String
    ): Response<List<Product>> {
        return marketPlaceCategoriesApi.getCategorySkus(
            categoryId = categoryId,
            userType = userType,
            brandId = brandId,
            isDynamicBrand = isDynamicBrand,
            offset = offset
        )
    }

    /**
     * Returns the parsed body directly, so a non-success status surfaces as an exception from
     * Retrofit.
     */
    override suspend fun requestWithTag(categoryId: Int, userType: String): MarketPlaceCategorySkusEntity {
        return marketPlaceCategoriesApi.getCategoryDetails(categoryId = categoryId, userType = userType)
    }

}
