/*
 * Holds the segment options, whether confirm is enabled (off by default), and the entity type,
 * which defaults to seller.
 */
package app.seller.state

import com.velrerel.marketplace.platform.view.sellerlist.model.SellerSegmentUiModel
import com.velrerel.marketplace.platform.view.core.domain.models.marketplacesellerlisting.SellersListEntityType

data class SellerSegmentState(
    val isConfirmEnable: Boolean = false,
    val sellerSegments: List<SellerSegmentUiModel> = emptyList(),
    val sellersListEntityType: SellersListEntityType = SellersListEntityType.SELLER
)
