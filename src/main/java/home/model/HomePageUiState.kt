/*
 * Immutable home-page state with currency, loading, retry and empty flags, and components keyed by
 * Int. The SortedMap keeps them in ascending key order. Defaults start in skeleton loading with
 * commerce enabled.
 */
package home.model

import androidx.compose.runtime.Stable
import java.util.SortedMap

@Stable
data class HomePageUiState(
    val currency: String = "",
    val componentsState: SortedMap<Int, SkeletonItem> = sortedMapOf(),
    val showSkeletonRetry: Boolean = false,
    val showEmptyState: Boolean = false,
    val isCommerceEnable: Boolean = true,
    val isSkeletonLoading:Boolean = true,
){
    /**
     * Counts only values of the eight listed types; any other SkeletonItem is skipped, so an empty
     * map gives 0, and one SectionsData plus one unlisted item gives 1.
     */
    fun countCustomComponents():Int{
        return componentsState.values.count { it is SkeletonItem.SectionsItem.SectionsData
                || it is SkeletonItem.EMoneyItem.EMoneyData
                || it is SkeletonItem.ProductListItem.ProductListData
                || it is SkeletonItem.TvBannerItem.TvBannerData
                || it is SkeletonItem.VideoBannerItem.VideoBannerData
                || it is SkeletonItem.TitledItem.ServicesData
                || it is SkeletonItem.SellersItem
                || it is SkeletonItem.ProductsItem }

    }
}
