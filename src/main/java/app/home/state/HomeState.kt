/*
 * Models the load status of each home screen section as a closed hierarchy. Each nested sealed
 * class stands for one section, and its cases say whether that section is loading, failed, empty
 * or holds data. Because every section state is also a HomeState, one stream of HomeState values
 * can carry updates for any section.
 */
package app.home.state

import com.velrerel.basemodule.models.LoyaltyProfile
import com.velrerel.homemodule.core.data.models.OrderTracking
import com.velrerel.homemodule.platform.view.home.sections.fintech.HomeFintechInfo

sealed class HomeState {

    /**
     * The four cases here repeat for the other sections: only the Data case carries a payload, and
     * the other three are singletons.
     */
    sealed class OrderTrackingState : HomeState() {
        data class OrderTrackingData(
            val track: OrderTracking
        ) : OrderTrackingState()

        /**
         * Loading, Error and Empty are objects, so they compare by identity and carry no detail
         * such as an error cause.
         */
        object OrderTrackingLoading : OrderTrackingState()
        object OrderTrackingError : OrderTrackingState()
        object OrderTrackingEmpty : OrderTrackingState()
    }

    sealed class FintechState : HomeState() {
        data class FintechData(
            val homeFintechInfo: HomeFintechInfo
        ) : FintechState()

        object FintechLoading : FintechState()
        object FintechError : FintechState()
        object FintechEmpty : FintechState()
    }

    sealed class LoyaltyProfileState : HomeState() {
        /**
         * bannerLocation may be null, so readers must handle a profile that arrives without a
         * position for its banner.
         */
        data class LoyaltyProfileData(
            val profile: LoyaltyProfile,
            val bannerLocation: Int?
        ) : LoyaltyProfileState()

        object LoyaltyProfileLoading : LoyaltyProfileState()
        object LoyaltyProfileError : LoyaltyProfileState()
        object LoyaltyProfileEmpty : LoyaltyProfileState()
    }

    sealed class TvBannerState : HomeState() {
        /**
         * The list is star-projected, so its elements read as Any? and each consumer has to check
         * or cast them to the type it renders.
         */
        data class TvBannerData(
            val banners: List<*>
        ) : TvBannerState()

        object TvBannerLoading : TvBannerState()
        object TvBannerError : TvBannerState()
        object TvBannerEmpty : TvBannerState()
    }

    sealed class BrandBannerState : HomeState() {
        data class BrandBannerData(
            val banners:List<*>
        ): BrandBannerState()
        object BrandBannerLoading: BrandBannerState()
        object BrandBannerError: BrandBannerState()
        object BrandBannerEmpty: BrandBannerState()
    }

    sealed class SectionsState : HomeState() {
        data class SectionsData(
            val sections: List<*>
        ) : SectionsState()

        object SectionsLoading : SectionsState()
        object SectionsError : SectionsState()
        object SectionsEmpty : SectionsState()
    }

    /**
     * Unlike its siblings, this section has no Empty case, so an exhaustive when over it has only
     * Data, Loading and Error branches.
     */
    sealed class OffersBannerState : HomeState() {
        data class OffersBannerData(
            val offersBanner: List<*>
        ) : OffersBannerState()

        object OffersBannerLoading : OffersBannerState()
        object OffersBannerError : OffersBannerState()
    }

    sealed class HomeSectionsState : HomeState() {
        data class HomeSectionsData(
            val homeSections: List<*>
        ) : HomeSectionsState()

        object HomeSectionsLoading : HomeSectionsState()
        object HomeSectionsError : HomeSectionsState()
        object HomeSectionsEmpty : HomeSectionsState()
    }

    sealed class RecommendedSkusState : HomeState() {
        data class RecommendedSkusData(
            val products: List<*>
        ) : RecommendedSkusState()

        object RecommendedSkusLoading : RecommendedSkusState()
        object RecommendedSkusError : RecommendedSkusState()
        object RecommendedSkusEmpty : RecommendedSkusState()
    }

    sealed class DynamicRecommendedSkusState : HomeState() {
        data class DynamicRecommendedSkusData(
            val products: List<*>
        ) : DynamicRecommendedSkusState()

        object DynamicRecommendedSkusLoading : DynamicRecommendedSkusState()

        object DynamicRecommendedSkusError : DynamicRecommendedSkusState()

        object DynamicRecommendedSkusEmpty : DynamicRecommendedSkusState()
    }
}
