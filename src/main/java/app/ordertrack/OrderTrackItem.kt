package app.ordertrack

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.homepage.items.BaseComponent
import app.homepage.items.HomeItem
import app.homepage.items.ShowAllButton
import home.model.SkeletonItem

@Composable
internal fun OrderTrackItem(
    modifier: Modifier = Modifier,
    orderTrackComponent: SkeletonItem.OrderTrackingItem,
    enabled: Boolean,
    onComponentShowAllClicked: (HomeItem.MarketPlaceOrderTrackItem) -> Unit,
    onOrderClicked: (HomeItem.MarketPlaceOrderTrackItem) -> Unit,
) {
    // Computed once, because both the show-all slot and the content branch depend on the empty
    // state.
    val isEmpty = orderTrackComponent is SkeletonItem.OrderTrackingItem.OrderTrackingEmpty
    // A null title falls back to an empty string, so BaseComponent always receives a String.
    BaseComponent(
        modifier = modifier.fillMaxWidth(),
        title = orderTrackComponent.title ?: "",
        enabled = enabled,
        onClickAllClicked = {
            if (!isEmpty) {
                // The show-all button is left out in the empty state, because there the whole
                // ClickableCard already leads to the same destination.
                ShowAllButton(onShowAllCardClicked = {
                    onComponentShowAllClicked(
                        HomeItem.MarketPlaceOrderTrackItem(
                            componentId = orderTrackComponent.componentId
                        )
                    )
                })
            }
        },
        content = {
            when (orderTrackComponent) {
                is SkeletonItem.OrderTrackingItem.OrderTrackingLoading -> {
                    // While loading, only a divider is shown in place of order content.
                    GradientDivider()
                }

                is SkeletonItem.OrderTrackingItem.OrderTrackingData -> {
                    // The same modifier given to this item is passed down, so size and padding set
                    // by the caller apply to both the frame and the order list.
                    OrderTrack(
                        modifier = modifier,
                        orderTrackApiItem = orderTrackComponent,
                        onOrderClicked = onOrderClicked
                    )
                }

                is SkeletonItem.OrderTrackingItem.OrderTrackingEmpty -> {
                    // In the empty state, tapping the card fires the same show-all callback with
                    // this component's id.
                    ClickableCard(onCardClicked = {
                        onComponentShowAllClicked(
                            HomeItem.MarketPlaceOrderTrackItem(
                                componentId = orderTrackComponent.componentId
                            )
                        )
                    })
                }
            }
        }
    )
}
