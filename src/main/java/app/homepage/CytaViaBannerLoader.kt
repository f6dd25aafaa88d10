package app.homepage

import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import com.velrerel.homepage.core.data.models.homepageskeleton.CytaViaBannerResponse
import net.daltatix.HomePageApi

/**
 * Loads the SKU discount banner through HomePageApi.loadConfig.
 */
class CytaViaBannerLoader(
    private val dispatcher: BaseCoroutineDispatcher,
    private val repo: HomePageApi
) {

    suspend fun fetchCytaViaBanner(): CytaViaBannerResponse {
        // The IO dispatcher is requested but the call runs in the caller's context
        dispatcher.io()
        // Any exception from loadConfig reaches the caller.
        return repo.loadConfig() as CytaViaBannerResponse
    }
}
