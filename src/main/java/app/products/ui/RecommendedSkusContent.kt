/*
 * Renders a recommended-products section from its view state. The loading state shows the shimmer
 * skeleton. The data state passes its fields to productsSection, together with the caller's click
 * callbacks and the optional cart listener.
 */
package app.products.ui

import androidx.compose.runtime.Composable
import app.homepage.items.HomeItem
import home.model.SkeletonItem
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.platform.view.ProductCartInteractionListener

object RecommendedSkusContent {

    /**
     * No-op default for onItemClick, so callers that have no show-all handling can leave that
     * argument out.
     */
    private fun ignoreItemClick(it: HomeItem){

    }

    @Composable
    fun renderRecommendedSkus(
        recommendedMarketPlaceSkusViewState: SkeletonItem.ProductsItem,
        onItemClick: ((HomeItem) -> Unit) = ::ignoreItemClick,
        onComponentItemClicked: ((HomeItem) -> Unit),
        listener: ProductCartInteractionListener?
    ) {
        when (recommendedMarketPlaceSkusViewState) {
            is SkeletonItem.ProductsItem.ProductsLoading -> {
                // While products load, only the skeleton is drawn, and none of the callbacks or
                // the listener is used.
                ShimmerPlaceholders.placeholderSection()
            }

            is SkeletonItem.ProductsItem.ProductsData -> {
                // filterIsInstance keeps only the Product elements, so any other element types are
                // dropped, and a list with none renders an empty product section. The view state's
                // showViewMore flag goes into the showBackButton parameter.
                productsSection(
                    onShowAllClicked = onItemClick,
                    onComponentItemClicked = onComponentItemClicked,
                    products = recommendedMarketPlaceSkusViewState.products.filterIsInstance<Product>(),
                    title = recommendedMarketPlaceSkusViewState.title,
                    currency = recommendedMarketPlaceSkusViewState.currency,
                    listener = listener,
                    componentId = recommendedMarketPlaceSkusViewState.componentId,
                    sourceName = recommendedMarketPlaceSkusViewState.sourceName,
                    showBackButton = recommendedMarketPlaceSkusViewState.showViewMore
                )
            }
        }
    }

}
