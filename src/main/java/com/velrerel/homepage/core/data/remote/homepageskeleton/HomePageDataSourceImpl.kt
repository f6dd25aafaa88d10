/*
 * Implements VendorApi by forwarding each override to one endpoint of the two Retrofit interfaces
 * passed in, leaving every base URL at its AppConfig default. Only the order-tracking method adds
 * logic: it unwraps the Response and falls back to an empty list. Every other method returns the
 * endpoint's result unchanged, so HTTP errors from those calls reach the caller as exceptions.
 */
package com.velrerel.homepage.core.data.remote.homepageskeleton

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.homepage.core.data.models.homepageskeleton.HomePageSkeletonResponse
import com.velrerel.homepage.core.data.models.homepageskeleton.OrderTrackingResponse
import com.velrerel.homepage.core.data.models.homepageskeleton.CytaViaBannerResponse
import com.velrerel.talabatbase.core.models.Section
import com.velrerel.talabatbase.core.models.responses.ProductsResponse
import com.velrerel.talabatbase.core.models.responses.Seller

import vendor.api.VendorApi

class HomePageDataSourceImpl(
    private val homePageApiInterface: HomePageApiInterface,
    private val marketPlaceSkuDiscountsCheckAPiInterface: MarketPlaceSkuDiscountsCheckAPiInterface
) : VendorApi {
    /**
     * Fetches the marketplace sellers for one component.
     */
    override suspend fun readPage(componentId: Int, userType: String): List<Seller> =
        homePageApiInterface.getMarketPlaceSellers(componentId = componentId, userType = userType)

    override suspend fun writePage(userType: String, componentId: Int): ArrayList<Section> =
        homePageApiInterface.getCommerceSections(userType = userType, componentId = componentId)

    /**
     * Passes only componentId and userType, so page stays 1 and only the first page of bundles is
     * fetched.
     */
    override suspend fun verifyPin(userType: String, componentId: Int): ApiResponse<ProductsResponse> =
        homePageApiInterface.getSuperAppSkusUseCase(userType = userType, componentId = componentId)

    override suspend fun sendCommand(userType: String, componentId: Int) =
        homePageApiInterface.getSuperAppVideoBanners(userType = userType, componentId = componentId)

    /**
     * The only method that uses the second interface, so its request goes to the catalogUrl host.
     */
    override suspend fun getBalance(userType: String): CytaViaBannerResponse =
        marketPlaceSkuDiscountsCheckAPiInterface.checkIfHaveMarketPlaceCytaVia(userType = userType)

    /**
     * body() is null for a non-2xx reply or an empty body, and both cases become an empty list. A
     * caller therefore cannot tell a failed request from having no current orders.
     */
    override suspend fun getVendorInfo(userType: String): List<OrderTrackingResponse> =
        homePageApiInterface.getMarketPlaceOrderTracking(userType = userType).body() ?: listOf()

    /**
     * Returns the fintech services for one component.
     */
    override suspend fun submitPayment(userType: String, componentId: Int): ArrayList<EMoneyService> =
        homePageApiInterface.getFintechServices(userType = userType, componentId = componentId)

    override suspend fun cancelRequest(userType: String, componentId: Int) =
        homePageApiInterface.getSuperAppLorleRia(userType = userType, componentId = componentId)

    override suspend fun getHomePageSkeleton(userType: String): HomePageSkeletonResponse =
        homePageApiInterface.getHomePageSkeleton(userType = userType)
}
