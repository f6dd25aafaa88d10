/*
 * Renders a marketplace home screen: an optional collapsing super-app header above either an
 * empty-state commerce view or a scrolling list. HomePageScreen derives an approximate scroll
 * distance from the list state, passes it to the header as spacing and compares it with a collapse
 * height to switch the header shadow on. The list pins SearchBar as a sticky header, adds an
 * onboarding banner when one exists and is shown, then one RenderComponent per component, then
 * bottom spacing. User actions leave the screen through the passed callbacks and cart listener;
 * the only state held here is the remembered list state.
 */
package app.onboarding.banner

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import app.homepage.items.HomeItem
import app.homepage.items.RenderComponent
import app.superapp.header.SuperAppHeaderContainer
import com.velrerel.basemodule.composeui.topBar.TopBarType
import com.velrerel.basemodule.composeui.topBar.TopBarTypeEnum
import com.velrerel.basemodule.composeui.topBar.TopBarUiState
import com.velrerel.talabatbase.platform.view.ProductCartInteractionListener
import home.model.HomePageUiState
import kotlin.math.abs

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HomePageScreen(
    homePageUiState: HomePageUiState,
    onTopBarClick: (TopBarType) -> Unit = {},
    onItemClick: (homeItem: HomeItem) -> Unit = {},
    onTVBannerItemChanged: (pos: Int, width: Int, height: Int) -> Unit,
    onContinueWithCommerceClicked: () -> Unit,
    onSearchClicked: () -> Unit,
    onBannerClick: (homeItem: HomeItem) -> Unit = {},
    isMarketPlace: Boolean,
    topBarUiState: TopBarUiState,
    productCartInteractionListener: ProductCartInteractionListener,
    bannerUiState: MPHomeOnBoardingBannerUiState?,
    onOnboardingClick: () -> Unit,
) {
    val listState = rememberLazyListState()
    // Converted to pixels so it shares a unit with the list's item sizes and scroll offsets, which
    // the collapse check compares it against.
    val itemHeight = LocalDensity.current.run {
        dimensionResource(DimenRes.headerCollapseHeight).toPx()
    }

    // Approximate scrolled distance, assuming every item is as tall as the first visible one
    val scrollOffset by remember {
        // Example: first visible index 2, first visible item 300px tall, scrolled 40px into it
        // gives 2 * 300 + 40 = 640. With no visible items the size falls back to 0, leaving only
        // the in-item offset.
        derivedStateOf {
            listState.run {
                firstVisibleItemIndex * (layoutInfo.visibleItemsInfo.firstOrNull()
                    ?.size ?: 0) + firstVisibleItemScrollOffset
            }
        }
    }
    val isHeaderCollapsed by remember {
        derivedStateOf {
            // With a 200px collapse height, an offset of 150 leaves 50 and the header stays
            // expanded; an offset of 640 leaves -440 and the header collapses and shows its
            // shadow.
            val threshold = itemHeight - abs(scrollOffset)
            threshold <= 0f
        }
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header is drawn only when the top bar state asks for it; a tapped card type is
        // mapped back to its top bar item, and a type with no matching item is ignored.
        if (topBarUiState.showTopBar) {
            SuperAppHeaderContainer(
                showShadow = isHeaderCollapsed,
                topBarUiState = topBarUiState,
                spacing = scrollOffset.toFloat(),
                gradientStartColor = ColorRes2.headerGradient,
                gradientEndColor = ColorRes2.surface,
                selectedItem = TopBarTypeEnum.MarketPlace,
                onTopBarCardClicked = { type -> topBarUiState.topBarItems.find { it.type == type }?.let(onTopBarClick) },
                showOnboarding = false
            )
        }
        // The empty state replaces the whole list, and weight(1f) lets it take the height left
        // under the header; the list state then receives no scrolling, so the offset stays where
        // it was.
        if (homePageUiState.showEmptyState) {
            ShowCommerceContent(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
                showContinueSection = homePageUiState.isCommerceEnable,
                onContinueWithCommerceClicked = onContinueWithCommerceClicked
            )
        } else {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                state = listState,
            ) {
                // stickyHeader is the experimental foundation API behind the opt-in on
                // HomePageScreen; it keeps the search bar pinned while the rest of the list
                // scrolls.
                stickyHeader { SearchBar(onSearchClicked = onSearchClicked) }
                // Both a non-null banner and the showBanner flag are needed; if either is missing,
                // no banner item is added.
                if (bannerUiState?.mpHomepageBanner != null && bannerUiState.showBanner) {
                    item {
                        OnboardingBanner(
                            modifier = Modifier.padding(horizontal = dimensionResource(DimenRes.contentPadding)),
                            mpHomePageBanner = bannerUiState.mpHomepageBanner,
                            onOnboardingClick = onOnboardingClick,
                        )
                    }
                }
                // Components appear in the iteration order of the map's values, with no explicit
                // keys, so items are identified by position; TV banner changes forward only the
                // third argument as the position, with width and height sent as 0.
                items(homePageUiState.componentsState.values.toList()) { item ->
                    RenderComponent(
                        component = item,
                        onItemClick = onItemClick,
                        onItemChanged = onBannerClick,
                        listener = productCartInteractionListener,
                        onTVBannerItemChanged = { _, _, position -> onTVBannerItemChanged(position, 0, 0) }
                    )
                }
                // Trailing gap so the last component does not sit flush against the bottom edge.
                item {
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }
    }
}

@Composable
fun SearchBar(onSearchClicked: () -> Unit) {
    // Modifier order sets the layout: outer padding, then shadow, border and rounded fill, then
    // the click area, then inner padding, so taps register on the field and its inner padding but
    // not the outer margin.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(ColorRes2.surface))
            .padding(dimensionResource(DimenRes.contentPadding))
            .shadow(
                elevation = dimensionResource(DimenRes.searchBarElevation),
                shape = RoundedCornerShape(dimensionResource(DimenRes.searchBarCornerRadius)),
                spotColor = colorResource(ColorRes2.searchBarShadow)
            )
            .border(
                width = dimensionResource(DimenRes.searchBarBorderWidth),
                color = colorResource(ColorRes2.searchBarBorder),
                shape = RoundedCornerShape(dimensionResource(DimenRes.searchBarCornerRadius)),
            )
            .background(
                colorResource(ColorRes2.surface),
                shape = RoundedCornerShape(dimensionResource(DimenRes.searchBarCornerRadius))
            )
            .clickable { onSearchClicked() }
            .padding(dimensionResource(DimenRes.searchBarInnerPadding)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Decorative icon with a null content description, so accessibility services skip it.
        Image(
            painter = painterResource(id = DrawableIds.searchIcon),
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(dimensionResource(DimenRes.searchIconSpacing)))
        // The text size resource's numeric value is reused as sp, so a 14dp resource gives 14sp
        // that follows the user's font scale.
        Text(
            text = stringResource(id = ResourceIdTable.searchHint),
            style = TextStyle(
                color = colorResource(ColorRes2.searchHintText),
                fontSize = dimensionResource(DimenRes.searchHintTextSize).value.sp,
                fontFamily = FontFamily(
                    Font(ItemIds.searchHintFont)
                )
            )
        )
    }
}
