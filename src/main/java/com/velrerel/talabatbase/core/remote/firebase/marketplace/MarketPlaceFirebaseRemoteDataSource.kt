/*
 * Marketplace cart storage, where the cart is split per seller. getCartProducts returns product
 * lists grouped in a map keyed by String. The other reads, the writes and clearCart each take a
 * sellerId next to the retailerId.
 */
package com.velrerel.talabatbase.core.remote.firebase.marketplace

import com.velrerel.talabatbase.core.models.OldestSellerCartDetails
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.CartFireStoreResponse

interface MarketPlaceFirebaseRemoteDataSource {

    suspend fun getCartProducts(
        retailerId: Int
    ): Map<String, MutableList<Product>>

    suspend fun getCartProductsWithTotalPrice(
        retailerId: Int, sellerId: Int
    ): CartFireStoreResponse

    suspend fun getSellerCartProducts(
        retailerId: Int, sellerId: Int
    ): ArrayList<Product>

    /**
     * The writes also carry countryCode and sellerName, and both may be null.
     */
    suspend fun updateProduct(
        product: Product,
        retailerId: Int,
        countryCode: String?,
        sellerId: Int,
        sellerName: String?
    ): Boolean

    suspend fun changeProductQuantity(
        product: Product,
        retailerId: Int,
        countryCode: String?,
        sellerId: Int,
        sellerName: String?
    ): Boolean

    /**
     * The result is nullable, so callers must handle null as well as an empty list.
     */
    suspend fun getSellerIds(
        retailerId: Int
    ): List<String>?

    suspend fun getSynoNexDetails(
        retailerId: Int
    ): List<OldestSellerCartDetails>?

    suspend fun clearCart(
        retailerId: Int,
        sellerId: Int
    ): Boolean

}
