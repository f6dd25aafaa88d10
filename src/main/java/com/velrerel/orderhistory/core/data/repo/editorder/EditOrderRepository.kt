/*
 * Declares the suspending data-access calls behind order editing: loading an order's products flat
 * or grouped by supply chain, searching products to add, validating and submitting the edited
 * product set, and fetching side data such as call-center numbers, wallet balance and coupon info
 * for a price. Every member except getSearchRequestTime is suspend, so callers must invoke them
 * from a coroutine.
 */
package com.velrerel.orderhistory.core.data.repo.editorder

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.ui.InvoiceCouponUiData
import com.velrerel.orderhistory.core.data.models.CategorizedProductsResponse
import com.velrerel.orderhistory.core.data.models.EditOrderResponse
import com.velrerel.orderhistory.core.data.models.requests.EditOrderRequest
import com.velrerel.talabatbase.core.models.CallCenterData
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.ValidationResponse
import com.velrerel.talabatbase.core.models.WalletBalance
import com.velrerel.talabatbase.core.models.cart.SupplyChain
import com.velrerel.talabatbase.core.models.responses.ProductsResponse

interface EditOrderRepository {
    suspend fun getParentOrderProducts(id: Int): ArrayList<Product>
    suspend fun getParentOrderProductsWithSupplyChain(id: Int): ArrayList<CategorizedProductsResponse>
    /**
     * exceptProductsIds and exceptBundlesIds name products and bundles to leave out of the
     * results, kept as two lists so bundles and plain products are filtered separately.
     */
    suspend fun searchProducts(
        page: Int,
        query: String,
        exceptProductsIds: ArrayList<Int>,
        exceptBundlesIds: ArrayList<Int>
    ): ProductsResponse

    suspend fun fetchSupplyChain(ids: String): ApiResponse<ArrayList<SupplyChain>>
    suspend fun getCallCenterNumbers(): ApiResponse<List<CallCenterData>>
    suspend fun editParentOrderProducts(editOrderRequest: EditOrderRequest): ApiResponse<EditOrderResponse>
    /**
     * Takes the same EditOrderRequest type as editParentOrderProducts, with the order id passed as
     * its own argument.
     */
    suspend fun validateParentOrderProducts(
        orderId: Int,
        editOrderRequest: EditOrderRequest
    ): ValidationResponse
    suspend fun notifyOutOfStockProduct(productId: Int): ApiResponse<Any>
    fun getSearchRequestTime(): Long
    /**
     * Nullable, so callers must handle a missing balance.
     */
    suspend fun getWalletBalance(): WalletBalance?
    suspend fun getMelmeVel(orderPrice: Double, selectedCouponId: Int?): InvoiceCouponUiData
}
