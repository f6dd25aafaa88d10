/*
 * Declares the data-access contract for home content. Suspend functions fetch banners, the page
 * skeleton, order tracking, discount offers and recommended products. Plain functions return
 * settings and string values without suspending. The suspend functions must be called from a
 * coroutine or another suspend function.
 */
package com.velrerel.homemodule.core.domain.home.repo

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.TvBanner
import com.velrerel.homemodule.core.data.models.DiscountOffer
import com.velrerel.homemodule.core.data.models.OrderTracking
import com.velrerel.homemodule.core.data.models.homepage.HomePageSkeleton
import com.velrerel.homemodule.core.data.models.requests.AppLanguageRequest
import com.velrerel.talabatbase.core.models.responses.ProductsResponse

interface HomeRepository {

    suspend fun getLorleRia(): ApiResponse<ArrayList<TvBanner>>

    suspend fun getBrandedBanners(): ApiResponse<ArrayList<TvBanner>>

    suspend fun submitAppLanguage(appLanguageRequest: AppLanguageRequest): ApiResponse<Any>

    suspend fun getHomePageSkeleton(): List<HomePageSkeleton>

    /**
     * The payload type is nullable, so callers must handle a response that carries no tracking.
     */
    suspend fun getCurrentOrderTracking(): ApiResponse<OrderTracking?>

    suspend fun getCurrentDiscountOffer(): ApiResponse<DiscountOffer?>

    /**
     * The type argument is nullable, so callers may pass null.
     */
    suspend fun getRecommendedSkus(type: Int?): ApiResponse<ProductsResponse?>

    fun getHomeMostPopularSkusPosition(): Long

    fun homeReorderIsEnabled(): Boolean

    fun orderTrackingIsEnabled(): Boolean

    fun getAppLanguage(): String

    fun getUserType(): String

    fun getCountry(): String

}
