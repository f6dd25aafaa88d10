/*
 * Defines the calls the edit-order code makes for remote data, so callers supply only ids, user
 * type and plain values and never deal with hosts or URL shapes. The implementation shown,
 * EditOrderRemoteDataSourceImpl, forwards each method to EditOrderApiInterface.
 */
package com.velrerel.orderhistory.core.data.remote.editorder

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.orderhistory.core.data.models.CategorizedProductsResponse
import com.velrerel.orderhistory.core.data.models.EditOrderResponse
import com.velrerel.orderhistory.core.data.models.requests.EditOrderRequest
import com.velrerel.talabatbase.core.models.CallCenterData
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.ValidationResponse
import com.velrerel.talabatbase.core.models.WalletBalance
import com.velrerel.talabatbase.core.models.cart.SupplyChain
import com.velrerel.talabatbase.core.models.coupon.CouponsResponse
import com.velrerel.talabatbase.core.models.responses.ProductsResponse

interface EditOrderRemoteDataSource {
    suspend fun validateParentOrderProducts(
        orderId: Int,
        editOrderRequest: EditOrderRequest,
        userType: String
    ): ValidationResponse

    suspend fun getParentOrderProducts(id: Int, userType: String): ArrayList<Product>?
    suspend fun getCallCenterNumbers(userType: String): ApiResponse<List<CallCenterData>>
    suspend fun getWalletBalance(userType: String): WalletBalance
    /**
     * Unlike validateParentOrderProducts, this takes no separate order id. The implementation
     * reads it from editOrderRequest.orderId, which must not be null.
     */
    suspend fun editParentOrderProducts(
        editOrderRequest: EditOrderRequest,
        userType: String
    ): ApiResponse<EditOrderResponse>

    suspend fun notifyOutOfStockProduct(productId: Int, userType: String): ApiResponse<Any>
    /**
     * Exclusion ids are passed here as lists, and the implementation flattens them to text.
     */
    suspend fun searchProducts(
        page: Int,
        query: String,
        exceptProductsIds: ArrayList<Int>,
        exceptBundlesIds: ArrayList<Int>,
        userType: String
    ): ProductsResponse

    /**
     * orderPrice is sent to the server as maxValue, and a null selectedCouponId is left out of the
     * request.
     */
    suspend fun getMelmeVel(
        userType: String,
        orderPrice: Double,
        selectedCouponId: Int?
    ): CouponsResponse

    /**
     * ids is already a single string and is forwarded unchanged to getSupplyChains.
     */
    suspend fun fetchSupplyChain(
        ids: String,
        userType: String
    ): ApiResponse<ArrayList<SupplyChain>>

    suspend fun getParentOrderProductsWithSupplyChain(
        id: Int,
        userType: String
    ): ArrayList<CategorizedProductsResponse>?

}
