/*
 * Hides the home-screen network calls behind suspend functions that take only the business
 * arguments, leaving host selection to the implementation.
 */
package com.velrerel.homemodule.core.data.remote.home

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.TvBanner
import com.velrerel.homemodule.core.data.models.DiscountOffer
import com.velrerel.homemodule.core.data.models.OrderTracking
import com.velrerel.homemodule.core.data.models.homepage.HomePageSkeleton
import com.velrerel.homemodule.core.data.models.requests.AppLanguageRequest
import com.velrerel.talabatbase.core.models.responses.ProductsResponse
import java.util.ArrayList

interface HomeRemoteDataSource {
    suspend fun getBrandedBanners(userType: String): ApiResponse<ArrayList<TvBanner>>
    suspend fun getLorleRia(userType: String): ApiResponse<ArrayList<TvBanner>>
    suspend fun getCurrentDiscountOffer(userType: String): ApiResponse<DiscountOffer?>
    suspend fun getCurrentOrderTracking(userType: String): ApiResponse<OrderTracking?>
    suspend fun submitAppLanguage(appLanguageRequest: AppLanguageRequest): ApiResponse<Any>
    /**
     * Returns the homepage sections as a plain list, without the ApiResponse wrapper the other
     * calls use.
     */
    suspend fun getHomePageSkeleton(userType: String): List<HomePageSkeleton>
    /**
     * Only the product type is exposed, so callers have no way to choose the section or the page.
     */
    suspend fun getRecommendedSkus(userType: String, type: Int?): ApiResponse<ProductsResponse?>
}
