/*
 * Adapts MarketPlaceCategoriesApiInterface to MarketPlaceCategoriesDataSource by passing each
 * request straight through.
 */
package com.velrerel.marketplace.platform.view.core.data.remote.marketPlaceCategories

import categories.MarketPlaceCategoriesDataSource

import com.velrerel.marketplace.platform.view.core.data.models.marketPlaceCategories.MarketPlaceSectionDetails

class MarketPlaceCategoriesApiWrapper(
    private val marketPlaceCategoriesApi: MarketPlaceCategoriesApiInterface
) : MarketPlaceCategoriesDataSource {

    override suspend fun getCategories(
        sectionId: Int,
        userType: String
    ): MarketPlaceSectionDetails {
        // baseUrl is left out, so the interface default AppConfig.catalogUrl applies. The return
        // type is the body itself, so a non-success status or parse error surfaces as an exception
        // to the caller.
        return marketPlaceCategoriesApi.getCategories(
            sectionId = sectionId,
            userType = userType
        )
    }
}
