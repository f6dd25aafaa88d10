/*
 * Clears cached API responses by asking the shared ApiClient to evict every cached URL matching
 * the given suffix.
 */
package app.apicache.impl

import app.network.ApiClient
import com.velrerel.basemodule.data.remote.apicache.ApiCacheDataSrc

class MPOrderHistoryTransformer : ApiCacheDataSrc {
    override fun clearApiCache(urlSuffix: String) {
       ApiClient.instance.evictCachedUrlsMatching(urlSuffix)
    }

    companion object
}
