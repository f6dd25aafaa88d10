package app.homesearch.repository

import com.velrerel.homepage.core.data.models.homepageskeleton.HomePageVideoBanner

/** Loads one video-banner component of the home page by its component id. */
interface HomePageVideoBannerUseCase {
    suspend fun fetchItem(productId: Int): HomePageVideoBanner
}
