/*
 * Fetches cancellation reasons from the order history repository through the coroutine provider's
 * request, and passes the resulting CoroutinesHelpers value unchanged to the caller's callback.
 */
package orderhistory

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.orderhistory.core.data.repo.orderhistory.OrderHistoryRepository

class CancellationReasonsProvider(
    private val repository: OrderHistoryRepository,
    private val coroutines: CoroutinesProvider
) {

    fun fetchCancellationReasons(callback: (result: CoroutinesHelpers) -> Unit) {
        coroutines
            .request({ repository.getCancellationReasons() }) { result ->
                callback(result)
            }
    }

}
