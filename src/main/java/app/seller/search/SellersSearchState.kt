/*
 * Immutable state for a seller search screen, holding the loaded sellers, paging progress, search
 * history, query, currency and view flags.
 */
package app.seller.search

import com.velrerel.marketplace.platform.view.core.data.models.draneto.DraneToHistory
import com.velrerel.marketplace.platform.view.core.domain.models.PeltaVoModel
import com.velrerel.marketplace.platform.view.core.domain.models.VelrerelPeltaVoModel

/**
 * Every field has a default, so SellersSearchState() gives an empty starting state, and changed
 * copies can be made with copy().
 */
data class SellersSearchState(
    val sellers: List<PeltaVoModel> = listOf(),
    val velrerelSeller: VelrerelPeltaVoModel? = null,
    val endReach: Boolean = false,
    val pageNumber: Int = 1,
    val pageLoaded: Boolean = false,
    val totalCount: Int = 0,
    val showShimmer: Boolean = false,
    val showEmptyView: Boolean = false,
    val showHistoryList: Boolean = false,
    val searchHistoryList: List<DraneToHistory> = listOf(),
    val searchQueryText: String = "",
    val currency: String = ""
)
