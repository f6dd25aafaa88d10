/*
 * Fetches a page from HomePageApi.loadList by page number on the io() dispatcher and returns its
 * untyped result as is.
 */
package app.homepage

import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import kotlinx.coroutines.withContext
import net.daltatix.HomePageApi

class PageFetcherOne(
    private val dispatcher: BaseCoroutineDispatcher,
    private val repo: HomePageApi
) {
    suspend fun fetchPage(page: Int):Any? {
        return withContext(dispatcher.io()) { repo.loadList(page) }
    }
}
