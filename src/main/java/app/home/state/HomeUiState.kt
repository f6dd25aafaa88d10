/*
 * Holds the current state of nine home sections in one immutable snapshot, with each field typed
 * to its own section's sealed state. No field has a default, so all nine must be given at
 * construction. Because it is a data class, copy can replace one section and keep the others.
 */
package app.home.state

import app.home.state.HomeState.BrandBannerState
import app.home.state.HomeState.DynamicRecommendedSkusState
import app.home.state.HomeState.FintechState
import app.home.state.HomeState.LoyaltyProfileState
import app.home.state.HomeState.OffersBannerState
import app.home.state.HomeState.OrderTrackingState
import app.home.state.HomeState.RecommendedSkusState
import app.home.state.HomeState.SectionsState
import app.home.state.HomeState.TvBannerState

data class HomeUiState(
    val tvBannerState: TvBannerState,
    val brandBannerState: BrandBannerState,
    val orderTrackingState: OrderTrackingState,
    val fintechState: FintechState,
    val sectionsState: SectionsState,
    val recommendedSkusState: RecommendedSkusState,
    val dynamicRecommendedSkusState: DynamicRecommendedSkusState,
    val offersBannerState: OffersBannerState,
    val loyaltyProfileState: LoyaltyProfileState
)
