/*
 * Loads pages one at a time: each loadNextItems call requests the current key, then on success
 * derives the next key from the returned items and passes both to onSuccess. A loading flag drops
 * calls made while a request runs, and onLoadUpdated reports each change of that flag.
 */
package pagination

import com.velrerel.basemodule.pagination.Paginator

class DefaultPaginator<Key : Any, Item : Any>(
    private val initialKey: Key,
    private val onLoadUpdated: (Boolean) -> Unit,
    private val onRequest: suspend (nextKey: Key) -> Result<List<Item>>,
    private val getNextKey: suspend (List<Item>) -> Key,
    private val onError: suspend (Throwable?) -> Unit,
    private val onSuccess: suspend (items: List<Item>, newKey: Key) -> Unit,
) : Paginator<Key, Item> {

    private var isLoading = false
    private var nextKey = initialKey

    override suspend fun loadNextItems() {
        // A call made during an in-flight load returns without requesting anything.
        if (isLoading) {
            return
        }
        isLoading = true
        onLoadUpdated(true)
        val result = onRequest(nextKey)
        result.onFailure {
            onError(it)
            // nextKey is left unchanged on failure, so the next call retries the same key.
            isLoading = false
            onLoadUpdated(false)
            return
        }.onSuccess {
            nextKey = getNextKey(it)
            onSuccess(it, nextKey)
            isLoading = false
            onLoadUpdated(false)
        }
    }

    /**
     * Restores only the key and leaves isLoading as it is.
     */
    override fun reset() {
        nextKey = initialKey
    }

}
