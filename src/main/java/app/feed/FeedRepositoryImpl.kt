/*
 * Loads TV banner items for an id by calling HomePageApi.loadFeed inside the dispatcher's io()
 * context.
 */
package app.feed

import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import kotlinx.coroutines.withContext
import net.daltatix.HomePageApi

class FeedRepositoryImpl(
   private val dispatcher: BaseCoroutineDispatcher,
   private val repo: HomePageApi
)  : HomePageTvBannerUseCase{
   override suspend fun fetchItem(itemId: Int): List<TvBannerModel> {
       // The load runs on io(), and its list is returned to the caller's context.
       return withContext(dispatcher.io()) {
           repo.loadFeed(itemId)
       }
   }
}
