/*
 * Shows the order-tracking section inside BaseComponent and picks its body from the item's state:
 * a GradientDivider while loading, OrderTrack when data is present, and ClickableCard when empty.
 * Every click is turned into a HomeItem.MarketPlaceOrderTrack that carries the component id, so
 * the caller knows which section was used.
 */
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
    onComponentShowAllClicked: (HomeItem.MarketPlaceOrderTrack) -> Unit,
    onOrderClicked: (HomeItem.MarketPlaceOrderTrack) -> Unit,
) {
    // In the empty state the Show all button is hidden, and the card below fires the same callback
    // instead.
    val isEmpty = orderTrackComponent is SkeletonItem.OrderTrackingItem.OrderTrackingEmpty
    // A null title is shown as an empty string, and enabled is passed on as isFirst.
    BaseComponent(
        modifier = modifier.fillMaxWidth(),
        title = orderTrackComponent.title ?: "",
        isFirst = enabled,
        trailingContent = {
            if (!isEmpty) {
                // Only componentId is set, so any other MarketPlaceOrderTrack field keeps its
                // default.
                ShowAllButton(onClick = {
                    onComponentShowAllClicked(
                        HomeItem.MarketPlaceOrderTrack(
                            componentId = orderTrackComponent.componentId
                        )
                    )
                })
            }
        },
        content = {
            when (orderTrackComponent) {
                is SkeletonItem.OrderTrackingItem.OrderTrackingLoading -> {
                    GradientDivider()
                }

                is SkeletonItem.OrderTrackingItem.OrderTrackingData -> {
                    // The caller's modifier is passed here as given, without the fillMaxWidth
                    // added for BaseComponent. The value OrderTrack reports is wrapped together
                    // with the component id.
                    OrderTrack(
                        modifier = modifier,
                        orderTrackComponent = orderTrackComponent,
                        onOrderClicked = { onOrderClicked(HomeItem.MarketPlaceOrderTrack(orderTrackComponent.componentId, it)) }
                    )
                }

                is SkeletonItem.OrderTrackingItem.OrderTrackingEmpty -> {
                    // In the empty state, tapping the card acts the same as Show all.
                    ClickableCard(onCardClicked = {
                        onComponentShowAllClicked(
                            HomeItem.MarketPlaceOrderTrack(
                                componentId = orderTrackComponent.componentId
                            )
                        )
                    })
                }
            }
        }
    )
}
