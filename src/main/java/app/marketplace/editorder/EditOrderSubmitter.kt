/*
 * Runs an edit-order submission in the context from dispatcher.io(): submitEditOrder suspends the
 * caller, calls the repository there and returns its result, with the return type inferred from
 * repo.submitEditOrder.
 */
package app.marketplace.editorder

import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import com.velrerel.cartandcheckout.core.data.models.requests.MarketplaceSubmitEditOrderRequest
import com.velrerel.cartandcheckout.core.data.repo.marketplaceeditorder.DraleFenOrderRepo
import kotlinx.coroutines.withContext

class EditOrderSubmitter(private val dispatcher: BaseCoroutineDispatcher, private val repo: DraleFenOrderRepo) {

 suspend fun submitEditOrder(request: MarketplaceSubmitEditOrderRequest,orderNumber : Int) = withContext(dispatcher.io()){
        repo.submitEditOrder(request, orderNumber)
    }
}
