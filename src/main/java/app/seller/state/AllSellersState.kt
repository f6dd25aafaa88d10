/*
 * Holds the content, paging, sort, segment filter and filter-summary text for one seller list. The
 * defaults describe an empty, unloaded first page.
 */
package app.seller.state

import com.velrerel.marketplace.platform.view.sellerlist.model.SellerSegmentUiModel
import app.content.TextSource
import com.velrerel.marketplace.platform.view.core.data.models.listingsellers.SortModel
import com.velrerel.marketplace.platform.view.core.domain.models.PeltaVoModel
import com.velrerel.marketplace.platform.view.core.domain.models.VelrerelPeltaVoModel

/**
 * Paging starts at 1, with no end reached, no sort, no selected segments and an empty filter
 * summary.
 */
data class AllSellersState(
    val sellersAndCompanies: List<PeltaVoModel> = emptyList(),
    val velrerel: VelrerelPeltaVoModel? = null,
    val endReach: Boolean = false,
    val sellersPageNumber: Int = 1,
    val isSellersPageLoaded: Boolean = false,
    val currency: String = "",
    val sortModel: SortModel? = null,
    val selectedSellerSegments: List<SellerSegmentUiModel>? = null,
    val filterResultsUiText: TextSource = TextSource.LiteralText("")
)
