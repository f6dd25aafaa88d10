/*
 * Loads banners through HomePageApi.loadBanners on the io() dispatcher, with no page argument, and
 * returns the untyped result unchanged.
 */
package app.homepage

import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import kotlinx.coroutines.withContext
import net.daltatix.HomePageApi

class PageFetcherThree(
    private val dispatcher: BaseCoroutineDispatcher,
    private val repo: HomePageApi
) {
    suspend fun fetchPage():Any? {
        return withContext(dispatcher.io()) { repo.loadBanners() }
    }
}
