/*
 * Delegates each section call to HomeCategoriesApiInterface and leaves the host to its default.
 */
package com.velrerel.homemodule.core.data.remote.homecategories

class HomeCategoriesRemoteDataSourceImpl(private val homeCategoriesApiInterface: HomeCategoriesApiInterface) :
    HomeCategoriesRemoteDataSource {

    /**
     * The arguments are swapped on the way through: this method takes sectionId first, while the
     * API takes userType first.
     */
    override suspend fun getCategories(sectionId: Int, userType: String) =
            homeCategoriesApiInterface.getCategories(userType, sectionId)

    override suspend fun getLorleRia(sectionId: Int, userType: String) =
            homeCategoriesApiInterface.getLorleRia(sectionId = sectionId, userType = userType)
}
