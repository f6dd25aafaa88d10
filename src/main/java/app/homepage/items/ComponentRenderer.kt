/*
 * Picks the composable for each kind of SkeletonItem and hands it the shared callbacks and flag.
 * The same inputs take different roles per branch. isActive becomes grid mode, the charge button,
 * enabled, loading, shimmer or animation state. onItemChanged and onItemClick are passed as
 * show-all, click, retry or select handlers. onAction is used only for the e-money branch,
 * listener only for the two product branches, and onTVBannerItemChanged only for the TV banner
 * branch. A kind without a branch here draws nothing.
 */
package app.homepage.items

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.velrerel.homepage.view.compose.viewstate.OrderTrackingUIModel
import com.velrerel.talabatbase.platform.view.ProductCartInteractionListener

import app.ordertrack.OrderTrackItem
import app.products.ui.RecommendedSkusContent
import com.velrerel.basemodule.models.TvBanner
import app.sellers.ui.renderMarketPlaceSellers
import app.shimmer.renderServicesState
import app.lorleria.ui.LorleRiaContent
import app.ui.skeleton.renderStatusSection
import app.videobanner.VideoBannersContent
import app.voucher.ui.LoyaltyProfileContent
import home.model.SkeletonItem
import marketplace.ui.discount.CytaViaBanner
import superapp.sections.SectionsContent

@Composable
public fun RenderComponent(
    component: SkeletonItem,
    isActive: Boolean = false,
    onItemChanged: (HomeItem) -> Unit = {},
    onItemClick: (HomeItem) -> Unit = {},
    onAction: () -> Unit = {},
    listener: ProductCartInteractionListener? = null,
    onTVBannerItemChanged: (componentId: Int?, tvBanner: TvBanner?, position: Int) -> Unit,
) {
    when (component) {
        is SkeletonItem.SectionsItem -> {
            // isActive switches the sections between grid and non-grid layout.
            SectionsContent(sectionsState = component, isGridEnabled = isActive, onShowAllClick = onItemChanged, onSectionClick = onItemClick)
        }

        is SkeletonItem.TitledItem -> {
            // Arguments are positional, so their order must match renderServicesState's parameter
            // order.
            renderServicesState(component, isActive, onItemChanged, onItemClick)
        }

        is SkeletonItem.EMoneyItem -> {
            renderStatusSection(
                item = component,
                onWalletIncreaseBalanceClicked = onAction,
                showChargeButton = isActive,
                modifier = Modifier,
            )
        }

        is SkeletonItem.ProductListItem -> {
            app.products.sku.renderSkus(component, isActive, onItemClick, listener)
        }

        is SkeletonItem.TvBannerItem -> LorleRiaContent(
            lorleRiaState = component,
            onComponentItemClicked = onItemChanged,
            onBannerItemChanged = onTVBannerItemChanged,
            isEnabled = isActive,
        )

        is SkeletonItem.VideoBannerItem -> VideoBannersContent(
            videoBannersState = component,
            onClick = onItemChanged,
            loading = isActive,
        )

        is SkeletonItem.OrderTrackingItem -> OrderTrackItem(
            orderTrackComponent = component,
            enabled = isActive,
            onOrderClicked = { clicked: HomeItem.MarketPlaceOrderTrack -> onItemChanged.invoke(HomeItem.MarketPlaceOrderTrack(component.componentId, clicked.orderTrack)) },
            onComponentShowAllClicked = onItemClick,
        )

        is SkeletonItem.SellersItem -> {
            renderMarketPlaceSellers(
                marketPlaceSellersViewState = component,
                onRetry = onItemChanged,
                onSelected = onItemClick,
            )
        }

        is SkeletonItem.ProductsItem -> {
            // onItemClick is passed before onItemChanged here, the reverse of most other
            // positional calls in this function.
            RecommendedSkusContent.renderRecommendedSkus(component, onItemClick, onItemChanged, listener)
        }

        is SkeletonItem.LoyaltyItem -> {
            LoyaltyProfileContent(
                loyaltyProfileViewState = component,
                onLoyaltyCardClick = { onItemChanged.invoke(HomeItem.LoyaltyBannerItem(component.componentId)) },
                isAnimationPlaying = isActive,
            )
        }

        is SkeletonItem.CytaViaItem -> {
            CytaViaBanner(
                cytaViaBannerState = component,
                enableShimmer = isActive,
                onItemClick = onItemChanged,
            )
        }
    }
}
