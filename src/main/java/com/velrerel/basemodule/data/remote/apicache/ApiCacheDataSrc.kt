package com.velrerel.basemodule.data.remote.apicache

/** Drops the cached answers of the calls whose URL ends with a suffix. */
interface ApiCacheDataSrc {
    fun clearApiCache(urlSuffix: String)
}
