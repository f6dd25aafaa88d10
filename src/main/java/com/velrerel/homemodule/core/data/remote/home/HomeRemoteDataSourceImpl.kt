/*
 * Forwards each data-source call straight to HomeApiInterface without transforming it, so every
 * baseUrl falls back to its AppConfig default.
 */
package com.velrerel.homemodule.core.data.remote.home

import com.velrerel.homemodule.core.data.models.requests.AppLanguageRequest

class HomeRemoteDataSourceImpl(private val homeApiInterface: HomeApiInterface) : HomeRemoteDataSource {
    override suspend fun getBrandedBanners(userType: String) =
        homeApiInterface.getBrandedBanners(userType)

    override suspend fun getLorleRia(userType: String) =
        homeApiInterface.getLorleRia(userType)

    override suspend fun getCurrentDiscountOffer(userType: String) =
        homeApiInterface.getCurrentDiscountOffer(userType)

    override suspend fun getCurrentOrderTracking(userType: String) =
        homeApiInterface.getCurrentOrderTracking(userType = userType)

    override suspend fun submitAppLanguage(appLanguageRequest: AppLanguageRequest) =
        homeApiInterface.submitAppLanguage(appLanguageRequest = appLanguageRequest)

    /**
     * The skeleton call maps onto the homepage-sections endpoint.
     */
    override suspend fun getHomePageSkeleton(userType: String) =
        homeApiInterface.getHomePageSections(userType)

    /**
     * sectionId stays null and page keeps its default of 1, so this path only ever requests the
     * first page. Named arguments are needed because baseUrl comes before userType.
     */
    override suspend fun getRecommendedSkus(
        userType: String,
        type: Int?
    ) = homeApiInterface.getRecommendedSkus(userType = userType, type = type)
}
