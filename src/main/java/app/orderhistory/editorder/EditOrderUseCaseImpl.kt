/*
 * Adapts the EditOrderRepository to the callback-style EditOrderUseCase interface. Each
 * asynchronous method gives coroutines.request two lambdas. The first calls the matching
 * repository method with the arguments unchanged. The second forwards what request passes on to
 * the caller's callback, typed as Any?. Besides the two injected dependencies no state is kept,
 * and getSearchRequestTime is the one member that returns directly instead of going through
 * request.
 */
package app.orderhistory.editorder

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.orderhistory.core.data.models.requests.EditOrderRequest
import com.velrerel.orderhistory.core.data.repo.editorder.EditOrderRepository
import com.velrerel.orderhistory.core.domain.editorder.EditOrderUseCase

/**
 * Nothing is cached between calls, so the methods can be called in any order and each one goes to
 * the repository afresh.
 */
class EditOrderUseCaseImpl(
    private val repository: EditOrderRepository,
    private val coroutines: CoroutinesProvider
): EditOrderUseCase {
    override fun editParentOrderProducts(
        editOrderRequest: EditOrderRequest,
        callback: (Any?) -> Unit
    ) {
        // The second lambda forwards its argument to callback unchanged, so callers must cast the
        // Any? result to the type they expect.
        coroutines.request(
            { repository.editParentOrderProducts(editOrderRequest) },
            { callback(it) }
        )
    }

    /**
     * ids is passed on as one String, and any splitting or formatting of it is left to the
     * repository.
     */
    override fun fetchSupplyChain(ids: String, callback: (Any?) -> Unit) {
        coroutines.request(
            { repository.fetchSupplyChain(ids) },
            { callback(it) }
        )
    }

    override fun getCallCenterNumbers(callback: (Any?) -> Unit) {
        coroutines.request(
            { repository.getCallCenterNumbers() },
            { callback(it) }
        )
    }

    /**
     * productId may be null and is passed on as is, and discount is neither checked nor rounded
     * here.
     */
    override fun getMelmeVel(
        discount: Double,
        productId: Int?,
        callback: (Any?) -> Unit
    ) {
        coroutines.request(
            { repository.getMelmeVel(discount, productId) },
            { callback(it) }
        )
    }

    override fun getParentOrderProducts(orderId: Int, callback: (Any?) -> Unit) {
        coroutines.request(
            { repository.getParentOrderProducts(orderId) },
            { callback(it) }
        )
    }

    override fun getParentOrderProductsWithSupplyChain(
        orderId: Int,
        callback: (Any?) -> Unit
    ) {
        coroutines.request(
            { repository.getParentOrderProductsWithSupplyChain(orderId) },
            { callback(it) }
        )
    }

    /**
     * It reads the repository on every call and keeps no copy here, so it always
     * reflects the repository's current value.
     */
    override fun getSearchRequestTime(): Long = repository.getSearchRequestTime()

    override fun getWalletBalance(callback: (Any?) -> Unit) {
        coroutines.request(
            { repository.getWalletBalance() },
            { callback(it) }
        )
    }

    override fun notifyOutOfStockProduct(
        productId: Int,
        callback: (Any?) -> Unit
    ) {
        coroutines.request(
            { repository.notifyOutOfStockProduct(productId) },
            { callback(it) }
        )
    }

    /**
     * page, query and both exclusion lists go through unvalidated, so an empty query or a zero
     * page gets no special handling in this method.
     */
    override fun searchProducts(page: Int, query: String, exceptProductsIds: ArrayList<Int>, exceptBundlesIds: ArrayList<Int>, callback: (Any?) -> Unit) {
        coroutines.request(
            { repository.searchProducts(page, query, exceptProductsIds, exceptBundlesIds) },
            { callback(it) }
        )
    }

    /**
     * Unlike editParentOrderProducts, which sends only the request, this method also passes
     * orderId.
     */
    override fun validateParentOrderProducts(
        orderId: Int,
        editOrderRequest: EditOrderRequest,
        callback: (Any?) -> Unit
    ) {
        coroutines.request(
            { repository.validateParentOrderProducts(orderId, editOrderRequest) },
            { callback(it) }
        )
    }
}
