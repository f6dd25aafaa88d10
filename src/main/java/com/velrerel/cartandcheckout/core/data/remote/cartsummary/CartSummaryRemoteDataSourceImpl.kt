/*
 * Implements CartSummaryRemoteDataSource by delegating to CartSummaryApiInterface and keeping no
 * other state.
 */
package com.velrerel.cartandcheckout.core.data.remote.cartsummary

import com.velrerel.cartandcheckout.core.data.models.CartSummaryResponse

class CartSummaryRemoteDataSourceImpl(apiInterface: CartSummaryApiInterface) :
    CartSummaryRemoteDataSource {
    private val cartSummaryApiInterface = apiInterface

    /**
     * Only userType is supplied, so the host falls back to the AppConfig marketplace URL.
     */
    override suspend fun getCartsSummary(userType: String): List<CartSummaryResponse> {
        return cartSummaryApiInterface.getCartsSummary(userType = userType)
    }
}
