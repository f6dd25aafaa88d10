/*
 * Holds seller landing screen state; every field has a default, so it can be built with no
 * arguments.
 */
package seller.landing

import com.velrerel.talabatbase.core.models.responses.HomeSectionsResponse

data class SellerLandingUiState(
    val sellerSections: HomeSectionsResponse = HomeSectionsResponse(),
    val isChildPackingUnitEnabled: Boolean = false,
    val currency: String = "",
    val sellerDiscountProducts: SellerProductsUiState = SellerProductsUiState()
)
