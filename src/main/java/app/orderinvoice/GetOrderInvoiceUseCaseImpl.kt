/*
 * Fetches the invoice for an order id from the order history repository through the coroutine
 * provider and forwards the result to the callback.
 */
package app.orderinvoice

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.orderhistory.core.data.repo.orderhistory.OrderHistoryRepository
import com.velrerel.orderhistory.core.domain.getorderinvoice.GetOrderInvoiceUseCase

class GetOrderInvoiceUseCaseImpl(
        private val repository: OrderHistoryRepository,
        private val coroutines: CoroutinesProvider) : GetOrderInvoiceUseCase {

  override fun getOrderInvoice(orderId: Int, callback: (Any?) -> Unit) {
    // The callback gets whatever result the provider delivers, unchanged.
    coroutines.request({ repository.getOrderInvoice(orderId) }) { callback(it) }
  }
}
