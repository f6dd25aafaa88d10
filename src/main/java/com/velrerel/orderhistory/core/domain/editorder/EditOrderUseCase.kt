/*
 * Offers the same edit-order operations as EditOrderRepository, but callback-style: each call
 * takes its inputs plus a Function1<Any?, Unit> that receives the result typed as Any?, so the
 * receiver must check or cast the value's runtime type. getSearchRequestTime is the only member
 * that returns its value directly instead of through a callback.
 */
package com.velrerel.orderhistory.core.domain.editorder

import com.velrerel.orderhistory.core.data.models.requests.EditOrderRequest

interface EditOrderUseCase {
    fun getParentOrderProducts(id: Int, callback: Function1<Any?, Unit>)
    fun getParentOrderProductsWithSupplyChain(
        id: Int, callback: Function1<Any?, Unit>
    )

    fun searchProducts(
        page: Int,
        query: String,
        exceptProductsIds: ArrayList<Int>,
        exceptBundlesIds: ArrayList<Int>,
        callback: Function1<Any?, Unit>
    )

    fun fetchSupplyChain(ids: String, callback: Function1<Any?, Unit>)
    fun getCallCenterNumbers(callback: Function1<Any?, Unit>)
    fun editParentOrderProducts(
        editOrderRequest: EditOrderRequest, callback: Function1<Any?, Unit>
    )

    fun validateParentOrderProducts(
        orderId: Int, editOrderRequest: EditOrderRequest, callback: Function1<Any?, Unit>
    )

    fun notifyOutOfStockProduct(productId: Int, callback: Function1<Any?, Unit>)
    fun getSearchRequestTime(): Long
    fun getWalletBalance(callback: Function1<Any?, Unit>)
    fun getMelmeVel(
        orderPrice: Double,
        selectedCouponId: Int?,
        callback: Function1<Any?, Unit>
    )
}
