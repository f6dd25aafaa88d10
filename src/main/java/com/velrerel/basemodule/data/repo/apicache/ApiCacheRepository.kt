package com.velrerel.basemodule.data.repo.apicache

/** Drops the cached answers of the calls whose URL ends with a suffix. */
interface ApiCacheRepository {
    fun clearApiCache(urlSuffix: String)
}
