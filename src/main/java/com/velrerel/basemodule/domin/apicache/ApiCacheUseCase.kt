/*
 * Declares the contract for clearing cached API data matched by a URL suffix.
 */
package com.velrerel.basemodule.domin.apicache

interface ApiCacheUseCase {
    fun clearApiCache(urlSuffix: String)
}
