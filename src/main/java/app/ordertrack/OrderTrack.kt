/*
 * Shows order-tracking cards in a horizontally scrolling row, with a scroll indicator under it
 * when there is more than one order. OrderTrack builds the row through buildOrderItems and shares
 * one LazyListState with ScrollIndicator. ScrollIndicator reads that state's layout info on each
 * recomposition to size a thumb and place it inside a fixed-width track. isLastItemVisible lets
 * the indicator pin the thumb to the track's end once the final card is fully in view.
 */
package app.ordertrack

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.res.ColorRes2
import app.res.DimenRes
import com.velrerel.homepage.view.compose.viewstate.OrderTrackingUIModel
import home.model.SkeletonItem.OrderTrackingItem.OrderTrackingData

@Composable
fun OrderTrack(
    modifier: Modifier = Modifier,
    orderTrackComponent: OrderTrackingData,
    onOrderClicked: (order: OrderTrackingUIModel) -> Unit
) {
    // The state is created here so the row and the indicator read the same scroll position; a
    // separate state would leave the thumb unmoved while the row scrolls.
    val listState = rememberLazyListState()

    Column(
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.contentSpacing)),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(horizontal = dimensionResource(DimenRes.contentSpacing)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.itemSpacing))
        ) {
            buildOrderItems(
                orderTrackComponent,
                modifier,
                onOrderClicked,
            )
        }

        // With zero or one order nothing scrolls, so the indicator is left out.
        if (orderTrackComponent.orderTracking.size > 1) {
            ScrollIndicator(
                listState = listState,
                trackWidth = dimensionResource(DimenRes.indicatorTrackWidth),
                modifier = Modifier.height(dimensionResource(DimenRes.indicatorHeight))
            )
        }
    }
}

private fun LazyListScope.buildOrderItems(
    orderTrackComponent: OrderTrackingData,
    modifier: Modifier,
    onOrderClicked: (order: OrderTrackingUIModel) -> Unit
) {
    // A lone order takes the row's full width, while each of several takes 95% of it. Every entry
    // must be an OrderTrackingUIModel, since the cast below throws for any other type; the click
    // hands back the same entry the card was drawn from.
    items(count = orderTrackComponent.orderTracking.size) { index ->
        val widthFraction = if (orderTrackComponent.orderTracking.size == 1) 1.0f else 0.95f

        OrderTrackComponent(
            modifier = modifier.fillParentMaxWidth(widthFraction),
            orderTrackComponent = orderTrackComponent.orderTracking[index] as OrderTrackingUIModel,
            onOrderClicked = {
                onOrderClicked(orderTrackComponent.orderTracking[index] as OrderTrackingUIModel)
            }
        )
    }
}

@Composable
fun ScrollIndicator(listState: LazyListState,
                    trackWidth: Dp,
                    modifier: Modifier = Modifier) {
    val trackWidthPx = trackWidth.value
    val layoutInfo = listState.layoutInfo
    val visibleItems = layoutInfo.visibleItemsInfo
    val totalItems = layoutInfo.totalItemsCount

    if (visibleItems.isEmpty() || totalItems <= 0) return // Nothing to draw until items are laid out

    // Convert Dp to Float for calculations
    val itemSpacingPx = dimensionResource(DimenRes.itemSpacing).value

    // Calculate total content width
    val totalVisibleWidth = visibleItems.sumOf { it.size }
    // Counts the gaps between all items, and takes every item at the visible items' mean width,
    // since only the visible ones are laid out.
    val totalSpacing = itemSpacingPx * (totalItems - 1)
    // Only laid-out items have sizes, so every item is assumed to have the visible items' mean
    // width. The first three values are Ints, so the division truncates before the spacing is
    // added. Example: two visible items of 300, four items in all, spacing 8: 600 * 4 / 2 = 1200,
    // plus 8 * 3 = 24, gives 1224.
    val totalContentWidth = totalVisibleWidth * totalItems / visibleItems.size + totalSpacing

    // Calculate current scroll position
    val firstVisibleIndex = listState.firstVisibleItemIndex
    val firstVisibleItemOffset = listState.firstVisibleItemScrollOffset
    // Assumes each earlier item is as wide as the first visible one plus one gap. Example: index
    // 2, size 300, spacing 8, offset 50 gives 2 * 308 + 50 = 666.
    val totalOffset = (firstVisibleIndex * (visibleItems.first().size + itemSpacingPx)) + firstVisibleItemOffset

    // Calculate thumb size
    val rawThumbWidth = (trackWidthPx / totalContentWidth) * trackWidthPx
    // The thumb takes the track's share of the content width. Example: track 100 and content 1224
    // give about 8.2, which is raised to the minimum thumb width and never exceeds the track.
    val thumbWidth = rawThumbWidth.coerceIn(dimensionResource(DimenRes.indicatorMinThumbWidth).value, trackWidthPx)

    // Calculate available scrollable space (thumb should not exceed track width)
    val scrollableWidth = trackWidthPx - thumbWidth

    // Calculate normalized scroll progress (clamp at end)
    val scrollProgress = if (!isLastItemVisible(listState)) {
        (totalOffset / (totalContentWidth - trackWidthPx)).coerceIn(0f, 1f)
    } else {
        // Once the last card is fully shown, the thumb goes to the end whatever the estimated
        // offset says.
        1.0f
    }

    // Position the indicator correctly
    val rawIndicatorOffset = scrollProgress * scrollableWidth
    // The second clamp keeps the thumb inside the track.
    val indicatorOffset = rawIndicatorOffset.coerceIn(0f, scrollableWidth)

    // Animate transitions
    val animatedWidth = animateFloatAsState(thumbWidth)
    // Both values animate, so the thumb glides rather than jumping between recompositions.
    val animatedOffset = animateFloatAsState(indicatorOffset)

    Box(
        modifier = modifier
            .width(trackWidth)
            .background(
                colorResource(ColorRes2.indicatorTrackColor),
                RoundedCornerShape(dimensionResource(DimenRes.indicatorCornerRadius))
            ),
    ) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(animatedWidth.value.dp)
                .offset(x = animatedOffset.value.dp)
                .background(
                    colorResource(ColorRes2.indicatorThumbColor),
                    RoundedCornerShape(dimensionResource(DimenRes.indicatorCornerRadius))
                )
        )
    }
}

@Composable
fun isLastItemVisible(listState: LazyListState): Boolean {
    val layoutInfo = listState.layoutInfo
    val visibleItems = layoutInfo.visibleItemsInfo
    val totalItems = layoutInfo.totalItemsCount

    // Returns false when nothing is laid out yet.
    if (visibleItems.isEmpty() || totalItems <= 0) return false

    val lastVisibleItem = visibleItems.last()
    // The last item only counts if its trailing edge lies within the viewport; a clipped last card
    // returns false.
    return lastVisibleItem.index == totalItems - 1 &&
            (lastVisibleItem.offset + lastVisibleItem.size <= layoutInfo.viewportEndOffset)
}
