/*
 * Loads a banner config from HomePageApi on the dispatcher's io() context and returns it typed as
 * CytaViaBannerResponse.
 */
package app.homepage

import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import com.velrerel.homepage.core.data.models.homepageskeleton.CytaViaBannerResponse
import kotlinx.coroutines.withContext
import net.daltatix.HomePageApi

class CytaViaBannerLoader(
    private val dispatcher: BaseCoroutineDispatcher,
    private val repo: HomePageApi
) {

    suspend fun fetchCytaViaBanner(): CytaViaBannerResponse {
        // The call runs on the IO dispatcher
        return withContext(dispatcher.io()) {
            // This is a plain as cast, so a result of any other type throws ClassCastException to
            // the caller.
            repo.loadConfig() as CytaViaBannerResponse
        }
    }
}
