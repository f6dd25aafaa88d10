/*
 * Builds the super app screen: a collapsing gradient header above a scrolling list of home
 * components, with skeleton and retry states in between. SuperAppTopBar creates one LazyListState
 * that feeds both the header's scroll offset and the list below it. From that offset it derives
 * whether the header has collapsed, and passes the header a shadow flag and a spacing value.
 * LazyContent lays the components out as one gradient-backed first item, the remaining components
 * and a trailing spacer. applyGradientBackground supplies that first item's vertical background.
 */
package app.ui.lazy

import androidx.annotation.ColorRes
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource

import app.homepage.items.HomeItem
import app.homepage.items.RenderComponent
import app.res.ColorRes2
import app.res.DimenRes
import app.superapp.header.SuperAppHeaderContainer
import app.topbar.NetworkErrorScreen

import com.velrerel.basemodule.composeui.topBar.TopBarType
import com.velrerel.basemodule.composeui.topBar.TopBarTypeEnum
import com.velrerel.basemodule.composeui.topBar.TopBarUiState
import com.velrerel.talabatbase.platform.view.ProductCartInteractionListener

import home.model.HomePageUiState

import kotlin.math.abs

@Composable
fun SuperAppTopBar(
    topBarUiState: TopBarUiState,
    superAppState: HomePageUiState,
    onTopBarTypeChanged: (TopBarType) -> Unit = {},
    onRetryClicked: () -> Unit,
    onWalletIncreaseBalanceClicked: () -> Unit,
    onComponentItemClicked: (item: HomeItem) -> Unit = {},
    onComponentShowAllClicked: (component: HomeItem) -> Unit = {},
    onScrollPercentageReached: (Int) -> Unit = {},
    productCartInteractionListener: ProductCartInteractionListener,
    onTVBannerItemChanged: (Any?, Any?, Any?) -> Unit,
    showOnboarding: Boolean = false,
    onTopNavOnboardingClick: () -> Unit)

{
    // Created here rather than in LazyContent so the header can react to the list's scrolling, and
    // so the state outlives the Crossfade branches.
    val lazyListState = rememberLazyListState()
    // Converts the collapse threshold dimension to pixels so it can be compared with the list's
    // pixel offsets.
    val firstCompositionBackAppBarCollapsedBorderRadius =
        LocalDensity.current.let { density ->
            dimensionResource(id = DimenRes.superAppHeaderCollapseOffset).let { dimen -> with(density) { dimen.toPx() } }
        }
    // Estimates scrolled pixels by treating every earlier item as the size of the first visible
    // one, e.g. index 2, size 300 and item offset 50 give 650. It is 0 when no item is visible or
    // the list is at the top.
    val scrollOffset = remember {
        derivedStateOf {
            lazyListState.run {
                firstVisibleItemIndex * (layoutInfo.visibleItemsInfo.firstOrNull()?.size
                    ?: 0) + firstVisibleItemScrollOffset
            }
        }
    }
    // The header counts as collapsed once the list has scrolled past the threshold height
    val isGlobalAppBarCollapsed by remember {
        // The remember has no keys, so this keeps the pixel threshold read on first composition
        // even if density later changes.
        derivedStateOf {
            // For example, with a 120px threshold an offset of 119 leaves 1 (expanded), while 120
            // or more leaves 0 or less (collapsed).
            val progress = (firstCompositionBackAppBarCollapsedBorderRadius - abs(scrollOffset.value))
            progress <= 0.0f
        }
    }
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // While the top bar loads, only the plain gradient box is drawn, so shadow and scroll
        // spacing do not apply.
        if (topBarUiState.isLoading) {
            TopStartBox(startColor = ColorRes2.superAppHeaderStart, endColor = ColorRes2.superAppHeaderEnd,)
        } else {
            // A card click passes on only the first top bar item whose type matches; if none
            // matches, onTopBarTypeChanged is not called.
            SuperAppHeaderContainer(
                showShadow = isGlobalAppBarCollapsed,
                topBarUiState = topBarUiState,
                spacing = scrollOffset.value.toFloat(),
                gradientStartColor = ColorRes2.superAppHeaderStart,
                gradientEndColor = ColorRes2.superAppHeaderEnd,
                selectedItem = TopBarTypeEnum.SuperApp,
                onTopBarCardClicked = { type -> topBarUiState.topBarItems.find { it.type == type }?.let(onTopBarTypeChanged) },
                showOnboarding = showOnboarding,
                onOnboardingClick = onTopNavOnboardingClick
            )
        }
        // Animates between the skeleton placeholder and the loaded content whenever
        // isSkeletonLoading flips.
        Crossfade(
            targetState = superAppState.isSkeletonLoading,
        ) { isLoading ->
            if (isLoading) {
                SpacerBox()
            } else {
                // The retry screen is checked only after skeleton loading ends, and it replaces
                // the list entirely.
                if (superAppState.showSkeletonRetry) {
                    // The error view is centred at 80% of the width, and its height may exceed the
                    // box because the height is unbounded.
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.TopStart,
                        content = {
                            NetworkErrorScreen(
                                onNextClicked = onRetryClicked, modifier = Modifier
                                    .align(Alignment.Center)
                                    .fillMaxWidth(0.8f)
                                    .wrapContentHeight(unbounded = true),
                            )
                        },
                    )
                } else {
                    LazyContent(
                        superAppState,
                        lazyListState,
                        onScrollPercentageReached,
                        onComponentItemClicked,
                        onComponentShowAllClicked,
                        onWalletIncreaseBalanceClicked,
                        productCartInteractionListener,
                        onTVBannerItemChanged
                    )
                }
            }
        }
    }
}

@Composable
private fun LazyContent(
    superAppState: HomePageUiState,
    lazyListState: LazyListState,
    onScrollPercentageReached: (Int) -> Unit,
    onComponentItemClicked: (item: HomeItem) -> Unit,
    onComponentShowAllClicked: (component: HomeItem) -> Unit,
    onWalletIncreaseBalanceClicked: () -> Unit,
    productCartInteractionListener: ProductCartInteractionListener,
    onTVBannerItemChanged: (Any?, Any?, Any?) -> Unit) {
    // One slot for the first item plus one per component, e.g. 4 components give 5, matching the
    // first item, 3 remaining components and the trailing spacer.
    val itemsCount = 1 + superAppState.componentsState.values.size
    ProgressLazyList(
        count = itemsCount,
        state = lazyListState,
        onStepSelected = { onScrollPercentageReached(it) },
    ) {
        // The first component gets its own gradient column continuing the header's end colour, and
        // is the only one rendered with isActive set to true.
        item {
            val localModifier = Modifier
                .fillMaxWidth()
                .applyGradientBackground(ColorRes2.superAppHeaderEnd, ColorRes2.superAppContentGradientEnd)
            Column(modifier = localModifier)
            {
                val firstItem = superAppState.componentsState.values.firstOrNull()
                // With no components this item still shows as an empty gradient column.
                if (firstItem != null) {
                    RenderComponent(
                        component = firstItem,
                        isActive = true,
                        onItemClick = onComponentItemClicked,
                        onItemChanged = onComponentShowAllClicked,
                        onAction = onWalletIncreaseBalanceClicked,
                        listener = productCartInteractionListener,
                        onTVBannerItemChanged = onTVBannerItemChanged
                    )
                }
            }
        }

        // The components after the first, in the map's value order; empty when there are zero or
        // one components.
        val itemsRest = superAppState.componentsState.values.toList().drop(1)
        items(itemsRest.size) { index ->
            RenderComponent(
                component = itemsRest[index],
                onItemClick = onComponentItemClicked,
                onItemChanged = onComponentShowAllClicked,
                onAction = onWalletIncreaseBalanceClicked,
                listener = productCartInteractionListener,
                onTVBannerItemChanged = onTVBannerItemChanged
            )
        }

        // Trailing spacer item after all components.
        item(content = ItemSpacerHolder.spacerComposable)
    }
}

private fun Modifier.applyGradientBackground(
    @ColorRes topColor: Int,
    @ColorRes bottomColor: Int
): Modifier {
    // composed is needed because colorResource is only callable during composition, so the colours
    // are resolved where the modifier is applied.
    return composed {
        // The gradient runs from topColor at the top to bottomColor at the bottom.
        val gradient = Brush.verticalGradient(
            colors = listOf(colorResource(id = topColor), colorResource(id = bottomColor)),
        )
        background(brush = gradient)
    }
}
