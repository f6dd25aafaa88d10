package app.category.api

import categoryremote.MarketPlaceCategoriesRemoteDataSource
import app.local.settings.LocalDataSourceImpl
import app.result2.CoroutinesHelpers

class CategoriesRepositoryImpl(
    private val marketPlaceCategoriesRemoteDataSrc: MarketPlaceCategoriesRemoteDataSource,
    private val localeDataSource: LocalDataSourceImpl
) : CategoryApi {

    override suspend fun getCategories(id: Int): CoroutinesHelpers? {
        // User type is read from local storage on every call, so results follow whatever type is
        // currently stored.
        return marketPlaceCategoriesRemoteDataSrc.getCategories(id, localeDataSource.getUserType())
    }
}
