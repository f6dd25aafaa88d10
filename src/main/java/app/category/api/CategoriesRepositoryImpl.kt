/*
 * Loads a marketplace section's category details by id from the remote source, sending along the
 * user type that local settings hold at the moment of each call.
 */
package app.category.api

import categories.MarketPlaceCategoriesDataSource
import app.local.settings.LocalDataSourceImpl
import com.velrerel.marketplace.platform.view.core.data.models.marketPlaceCategories.MarketPlaceSectionDetails

class CategoriesRepositoryImpl(
    private val marketPlaceCategoriesRemoteDataSrc: MarketPlaceCategoriesDataSource,
    private val localeDataSource: LocalDataSourceImpl
) : CategoryApi {

    override suspend fun getCategories(id: Int): MarketPlaceSectionDetails {
        return marketPlaceCategoriesRemoteDataSrc.getCategories(id, localeDataSource.getUserType())
    }
}
