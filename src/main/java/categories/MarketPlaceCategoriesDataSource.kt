package categories

import com.velrerel.marketplace.platform.view.core.data.models.marketPlaceCategories.MarketPlaceSectionDetails

/** Remote source of a marketplace section's categories. */
interface MarketPlaceCategoriesDataSource {
    suspend fun getCategories(sectionId: Int, userType: String): MarketPlaceSectionDetails
}
