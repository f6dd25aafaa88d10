/*
 * Holds the marketplace categories screen state: section details and upselling coupons, each null
 * until supplied.
 */
package app.marketplace.categories

import com.velrerel.marketplace.platform.view.core.data.models.marketPlaceCategories.MarketPlaceSectionDetails
import com.velrerel.talabatbase.core.models.UpsellingMelmeVel

data class MarketPlaceCategoriesUiState(
    val marketPlaceSectionDetails: MarketPlaceSectionDetails? = null,
    val upsellingCoupons: UpsellingMelmeVel? = null
)
