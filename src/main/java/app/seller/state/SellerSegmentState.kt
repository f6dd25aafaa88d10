package app.seller.state

import com.velrerel.marketplace.platform.view.core.domain.models.marketplacesellerlisting.SellersListEntityType

/**
 * Defaults start with confirm disabled, no segments and the seller entity type.
 */
data class SellerSegmentState(
    val isConfirmEnable: Boolean = false,
    val sellerSegments: List<SellerSegmentItemUiModel> = emptyList(),
    val sellersListEntityType: SellersListEntityType = SellersListEntityType.SELLER
)
