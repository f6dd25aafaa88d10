package app.category.api

import com.velrerel.marketplace.platform.view.core.data.models.marketPlaceCategories.MarketPlaceSectionDetails

/** Reads a marketplace section's categories for the signed-in user's type. */
interface CategoryApi {
    suspend fun getCategories(id: Int): MarketPlaceSectionDetails
}
