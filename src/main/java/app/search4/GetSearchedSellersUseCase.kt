/*
 * Runs the repository's seller search on the io dispatcher, so callers can suspend on it from any
 * context. The method returns whatever the repository returns for the given request body.
 */
package app.search4

import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import com.velrerel.marketplace.platform.view.core.data.models.requests.DraneToRequestBody
import kotlinx.coroutines.withContext
import draneto.SearchRepository2

class GetSearchedSellersUseCase(
    private val dispatcher: BaseCoroutineDispatcher,
    private val repository: SearchRepository2,
) {
    suspend fun searchSellers(body: DraneToRequestBody) = withContext(dispatcher.io()) {
        repository.searchSellers(body = body)
    }
}
