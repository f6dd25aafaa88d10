/*
 * Picks how a marketplace sellers block is drawn from its view state. Loaded data becomes a full
 * SellersSection with callbacks. The loading state shows only the title, with placeholders,
 * through SellersTitle.
 */
package app.sellers.ui

import androidx.compose.runtime.Composable
import app.homepage.items.HomeItem
import home.model.SkeletonItem
import com.velrerel.talabatbase.core.models.responses.Seller

@Composable
internal fun renderMarketPlaceSellers(
    marketPlaceSellersViewState: SkeletonItem.SellersItem,
    onSelected: (HomeItem) -> Unit = {},
    onRetry: (HomeItem) -> Unit = {}
) {
    when (marketPlaceSellersViewState) {
        is SkeletonItem.SellersItem.SellersData -> SellersSection(
            componentTitle = marketPlaceSellersViewState.title.orEmpty(),
            componentId = marketPlaceSellersViewState.componentId,
            sellers = marketPlaceSellersViewState.sellers.filterIsInstance<Seller>(),
            onSelected = onSelected,
            onRetry = onRetry
        )

        is SkeletonItem.SellersItem.SellersLoading -> SellersTitle(
            componentTitle = marketPlaceSellersViewState.title.orEmpty()
        )
    }
}
