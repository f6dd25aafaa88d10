/*
 * Forwards cache clearing for the given URL suffix straight to the injected data source and adds
 * no logic of its own.
 */
package app.apicache

import com.velrerel.basemodule.data.remote.apicache.ApiCacheDataSrc
import com.velrerel.basemodule.data.repo.apicache.ApiCacheRepository

class ApiCacheRepositoryImpl(private val apiCacheDataSrc: ApiCacheDataSrc):ApiCacheRepository  {
    override fun clearApiCache(urlSuffix:String) {
        apiCacheDataSrc.clearApiCache(urlSuffix)
    }
}
