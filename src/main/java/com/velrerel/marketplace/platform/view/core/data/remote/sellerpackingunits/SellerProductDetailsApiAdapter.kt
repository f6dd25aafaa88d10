/*
 * Adapts the Retrofit product-details interface to the ProductDetailsRemoteDataSource2 contract by
 * passing product id, seller id and user type straight through.
 */
package com.velrerel.marketplace.platform.view.core.data.remote.sellerpackingunits

import com.velrerel.talabatbase.core.models.Product

import productdetails.ProductDetailsRemoteDataSource2

class SellerProductDetailsApiAdapter(
    private val apiInterface: SellerProductDetailsApiInterface,
) : ProductDetailsRemoteDataSource2 {
    /**
     * Returns the interface's non-null Product, so HTTP failures surface as exceptions, not null.
     */
    override suspend fun fetchProductDetails(
        productId: Int,
        sellerId: Int?,
        userType: String,
    ): Product? = apiInterface.getProductDetails(productId = productId, userType = userType, sellerId = sellerId)
}
