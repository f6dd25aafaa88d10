/*
 * Clears cached API responses for a URL suffix by passing the call straight to the cache
 * repository.
 */
package app.apicache2

import com.velrerel.basemodule.data.repo.apicache.ApiCacheRepository
import com.velrerel.basemodule.domin.apicache.ApiCacheUseCase

class ApiCacheUseCaseImpl(
    private val apiCacheRepository: ApiCacheRepository
): ApiCacheUseCase {

    override fun clearApiCache(urlSuffix: String) {
        apiCacheRepository.clearApiCache(urlSuffix)
    }

}
