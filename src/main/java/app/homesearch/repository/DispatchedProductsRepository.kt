/*
 * Loads a home-page section by id on the dispatcher's IO context and returns it as a
 * HomePageVideoBanner.
 */
package app.homesearch.repository

import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import com.velrerel.homepage.core.data.models.homepageskeleton.HomePageVideoBanner
import kotlinx.coroutines.withContext
import net.daltatix.HomePageApi

class DispatchedProductsRepository (
    private val dispatcher: BaseCoroutineDispatcher,
    private val repo : HomePageApi
) : HomePageVideoBannerUseCase{

    override suspend fun fetchItem(productId: Int): HomePageVideoBanner {
        // The cast throws ClassCastException if loadSection returns any other type.
        return withContext(dispatcher.io()) { repo.loadSection(productId) as HomePageVideoBanner }
    }


}
