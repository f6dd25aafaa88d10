/*
 * Fetches one page of items by page number through HomePageApi.loadItems on the io() dispatcher
 * and returns the untyped result unchanged.
 */
package app.homepage

import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import kotlinx.coroutines.withContext
import net.daltatix.HomePageApi

class PageFetcherFour(
    private val dispatcher: BaseCoroutineDispatcher,
    private val repo: HomePageApi
) {
    suspend fun fetchPage(page: Int):Any? {
        return withContext(dispatcher.io()) { repo.loadItems(page) }
    }
}
