/*
 * Implements RemoteDiscountsDataSource by forwarding each call to MarketPlaceCytaViaApiInterface,
 * with every paging value supplied by the caller. Because limit is always passed explicitly, the
 * interface default of 10 never applies through this wrapper; only baseUrl falls back to its
 * default.
 */
package com.velrerel.marketplace.platform.view.core.data.remote.marketplaceskudiscount

import discounts.RemoteDiscountsDataSource

import retrofit2.Response

import com.velrerel.marketplace.platform.view.core.data.models.cytavia.MarketPlaceSkuDiscountsResponseEntity

class MarketPlaceCytaViaApiWrapper(
    private val apiInterface: MarketPlaceCytaViaApiInterface
) : RemoteDiscountsDataSource {

    /**
     * sellerId may be null, in which case the request carries no seller_id filter.
     */
    override suspend fun getMarketPlaceDiscountedProducts(
        userType: String,
        offset: Int,
        limit: Int,
        sellerId: Int?,
        cartSellerIds: List<Int>,
        excludeDiscountProductIds: String
    ): Response<MarketPlaceSkuDiscountsResponseEntity> {
        return apiInterface.getMarketPlaceDiscountedProducts(
            userType = userType,
            offset = offset,
            limit = limit,
            sellerId = sellerId,
            cartSellerIds = cartSellerIds,
            excludeDiscountProductIds = excludeDiscountProductIds
        )
    }

    /**
     * Returns the Response as is, so callers must check isSuccessful before reading the body.
     */
    override suspend fun getSellerDiscountedProducts(
        userType: String,
        offset: Int,
        limit: Int,
        sellerId: Int,
        excludeDiscountProductIds: String
    ): Response<MarketPlaceSkuDiscountsResponseEntity> {
        return apiInterface.getSellerDiscountedProducts(
            userType = userType,
            sellerId = sellerId,
            offset = offset,
            limit = limit,
            excludeDiscountProductIds = excludeDiscountProductIds
        )
    }
}
