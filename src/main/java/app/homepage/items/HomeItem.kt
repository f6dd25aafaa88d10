/*
 * Models the entries of the home page as a closed set of variants, each carrying its own payload.
 * Most variants pair a nullable componentId with an optional payload that defaults to null, while
 * the video and TV banners require a non-null payload, and one variant is a payload-less
 * singleton.
 */
package app.homepage.items

import com.velrerel.basemodule.models.LoyaltyProfile
import com.velrerel.basemodule.models.TvBanner
import com.velrerel.basemodule.models.VideoBanner
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.homepage.view.compose.viewstate.OrderTrackingUIModel
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.Section
import com.velrerel.talabatbase.core.models.responses.Seller

/**
 * Being sealed, a when over HomeItem can list every variant without an else branch.
 */
sealed class HomeItem {

    data class SectionItem(
        val section: Section? = null,
        val componentId: Int?
    ) : HomeItem()

    /**
     * Nothing checks that selectedVideo is one of the entries in allVideoBanner.
     */
    data class VideoBannerItem(
        val selectedVideo: VideoBanner,
        val allVideoBanner: List<VideoBanner>,
        val componentId: Int?
    ) : HomeItem()

    data class RecommendedMarketPlaceSkusItem(
        val componentId: Int?,
        val product: Product? = null
    ) : HomeItem()

    data class FintechServicesItem(
        val fintechService: EMoneyService? = null,
        val componentId: Int?
    ) : HomeItem()

    data class MarketPlaceSellersItem(
        val componentId: Int?,
        val seller: Seller? = null
    ) : HomeItem()

    data class LoyaltyBannerItem(
        val componentId: Int?,
        val loyaltyProfile: LoyaltyProfile? = null
    ) : HomeItem()

    data object MarketPlaceCytaViaItem : HomeItem()

    data class MarketPlaceOrderTrack(
        val componentId: Int?,
        val orderTrack: OrderTrackingUIModel? = null
    ) : HomeItem()

    data class TVBannerItem(
        val tvBanner: TvBanner,
        val componentId: Int?
    ) : HomeItem()

}
