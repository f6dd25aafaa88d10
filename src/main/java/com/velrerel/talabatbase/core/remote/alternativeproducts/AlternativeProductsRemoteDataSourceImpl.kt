/*
 * Delegates each call unchanged to one of two injected Retrofit interfaces: product calls go to
 * alternativeProductsApiInterface and seller calls to alternativeSellersApiInterface. The class
 * holds no other state. The host for every request comes from the Retrofit interface's default
 * baseUrl, which is read from AppConfig on each call.
 */
package com.velrerel.talabatbase.core.remote.alternativeproducts

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.BackInStockRequest
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.AlternativeSellersCheckingResponse

class AlternativeProductsRemoteDataSourceImpl(
    private val alternativeProductsApiInterface: AlternativeProductsApiInterface,
    private val alternativeSellersApiInterface: AlternativeSellersApiInterface
) : AlternativeProductsRemoteDataSource {
    override suspend fun notifyBackProductInStock(
        userType: String,
        request: BackInStockRequest
    ): ApiResponse<Any> {
        // baseUrl is not passed, so its default is evaluated at this call and picks up the current
        // AppConfig domain.
        return alternativeProductsApiInterface.notifyBackProductInStock(userType, request)
    }

    override suspend fun getProductAlternatives(
        userType: String,
        productId: Int,
        excludedProducts: String?
    ): ApiResponse<ArrayList<Product>> {
        // excludedProducts must be passed by name because baseUrl is the third parameter in the
        // Retrofit signature, so a third positional argument would be taken as the host.
        return alternativeProductsApiInterface.getProductAlternatives(userType, productId,
            excludedProducts = excludedProducts)
    }

    override suspend fun checkProductAlternatives(
        userType: String,
        productId: Int,
        excludedProducts: String?
    ): ApiResponse<Boolean> {
        return alternativeProductsApiInterface.checkProductAlternatives(userType, productId,
            excludedProducts = excludedProducts)
    }

    override suspend fun checkIfHaveAlternativeSellers(
        userType: String,
        productId: Int
    ): AlternativeSellersCheckingResponse {
        return alternativeSellersApiInterface.checkIfHaveAlternativeSellers(userType, productId)
    }

    override suspend fun getAlternativeSellers(
        userType: String,
        productId: Int,
        cartSellerIds: List<Int>,
        packingUnitId:Int?
    ): Product {
        // Named arguments skip baseUrl for the same reason, which keeps catalogUrl as the host.
        return alternativeSellersApiInterface.getAlternativeSellers(userType, productId,
            cartSellerIds = cartSellerIds, packingUnitId = packingUnitId)
    }
}
