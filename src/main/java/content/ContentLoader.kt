/*
 * Fetches one page of records from RecordApi, running the call on the dispatcher's io context
 * instead of the caller's.
 */
package content

import app.seller2.RecordApi
import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import kotlinx.coroutines.withContext

class ContentLoader(
    private val dispatcher: BaseCoroutineDispatcher,
    private val repo: RecordApi
) {
    /**
     * The caller's size is passed through unchanged, so omitting it sends null to fetchRecord.
     */
    suspend fun fetchPage(page: Int, size: Int? = null) =
        withContext(dispatcher.io()) {
            repo.fetchRecord(page, size)
        }
}
