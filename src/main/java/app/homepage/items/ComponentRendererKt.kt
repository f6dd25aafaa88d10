package app.homepage.items

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.velrerel.homepage.view.compose.viewstate.OrderTrackingUIModel
import com.velrerel.talabatbase.platform.view.ProductCartInteractionListener

import app.ordertrack.OrderTrackItem
import app.products.ui.renderRecommendedSkus
import app.sellers.ui.renderMarketPlaceSellers
import app.shimmer.renderServicesState
import app.lorleria.ui.LorleRiaContent
import app.ui.skeleton.renderStatusSection
import app.videobanner.VideoBannersContent
import app.voucher.ui.LoyaltyProfileContent
import home.model.SkeletonItem
import marketplace.ui.discount.CytaViaBanner
import superapp.sections.SectionsContent

/**
 * Picks the composable for each skeleton item type; isActive and the callbacks are passed through
 * to the chosen section.
 */
@Composable
public fun RenderComponent(
    component: SkeletonItem,
    isActive: Boolean = false,
    onItemChanged: (HomeItem) -> Unit = {},
    onItemClick: (HomeItem) -> Unit = {},
    onAction: () -> Unit = {},
    listener: ProductCartInteractionListener? = null,
    onTVBannerItemChanged: (TvSliderIndicator?, ComponentType?, TvBannerItem?) -> Unit,
) {
    // The when is used as a statement, so a new SkeletonItem subtype with no branch here renders
    // nothing and gives no compile error.
    when (component) {
        is SkeletonItem.SectionsItem -> {
            SectionsContent(item = component, isActive = isActive, onItemChanged = onItemChanged, onItemClick = onItemClick)
        }

        is SkeletonItem.TitledItem -> {
            renderServicesState(component, isActive, onItemChanged, onItemClick)
        }

        is SkeletonItem.EMoneyItem -> {
            // onAction is only used by this branch.
            renderStatusSection(
                uiModel = component,
                onActionClick = onAction,
                isActive = isActive,
                modifier = Modifier,
            )
        }

        is SkeletonItem.ProductListItem -> {
            // listener is only used by the product list and recommended products branches, so null
            // drops cart interaction there only.
            app.products.sku.renderSkus(component, isActive, onItemClick, listener)
        }

        is SkeletonItem.TvBannerItem -> LorleRiaContent(
            item = component,
            onItemChanged = onItemChanged,
            onTVBannerItemChanged = onTVBannerItemChanged,
            isActive = isActive,
        )

        is SkeletonItem.VideoBannerItem -> VideoBannersContent(
            item = component,
            onItemChanged = onItemChanged,
            isActive = isActive,
        )

        is SkeletonItem.OrderTrackingItem -> OrderTrackItem(
            item = component,
            isActive = isActive,
            onOrderTrackChanged = { it: OrderTrackingUIModel -> onItemChanged.invoke(HomeItem.MarketPlaceOrderTrackItem(component.componentId, it)) },
            onItemClick = onItemClick,
        )

        is SkeletonItem.SellersItem -> {
            // Sellers take no isActive flag.
            renderMarketPlaceSellers(
                item = component,
                onItemChanged = onItemChanged,
                onItemClick = onItemClick,
            )
        }

        is SkeletonItem.ProductsItem -> {
            // Recommended products take no isActive flag.
            renderRecommendedSkus(component, onItemClick, onItemChanged, listener)
        }

        is SkeletonItem.LoyaltyItem -> {
            // The viewed event is reported as a LoyaltyBannerItem carrying only the component id.
            LoyaltyProfileContent(
                item = component,
                onComponentViewed = { onItemChanged.invoke(HomeItem.LoyaltyBannerItem(component.componentId)) },
                isActive,
            )
        }

        is SkeletonItem.CytaViaItem -> {
            // onTVBannerItemChanged is only used by the TV banner branch.
            CytaViaBanner(
                item = component,
                isActive = isActive,
                onItemChanged = onItemChanged,
            )
        }
    }
}
