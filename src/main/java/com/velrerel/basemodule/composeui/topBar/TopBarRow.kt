/*
 * Lays out the enabled top bar items in a horizontal lazy row. When there are one to three items,
 * each item's width is a share of the screen width; otherwise each uses a fixed dimension width.
 * Whenever selectedType changes, the row animates to the first enabled item of that type.
 * addTopBarItems builds one TopBar per item, draws the selected one condensed, and forwards clicks
 * only for unselected items.
 */
package com.velrerel.basemodule.composeui.topBar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.res.DimenRes

@Composable
fun TopBarRow(
    modifier: Modifier = Modifier,
    uiState: TopBarUiState,
    onTopBarCardClicked: (TopBarType) -> Unit,
    selectedType: TopBarTypeEnum,
    extraPadding: Float = 0f,
    isRamadanThemeEnabled: Boolean = false,
    onAction: () -> Unit = {}
) {
    val lazyListState = rememberLazyListState()
    // Filtering happens before counting, so disabled items get no slot or width, and every index
    // used for scrolling or clicks refers to this filtered list.
    val enabledTopBarItems = uiState.topBarItems.filter { it.isEnabled }
    val itemCount = enabledTopBarItems.size

    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp.dp

    val horizontalPadding = dimensionResource(id = DimenRes.topBarHorizontalPadding)
    val horizontalArrangement = dimensionResource(id = DimenRes.topBarItemSpacing)
    // Example: with a 360dp screen, 16dp padding and 8dp spacing, three items leave 360 - 32 - 16
    // = 312dp, which gives 104dp each. With zero items the spacing term becomes negative, but the
    // else branch below ignores this value.
    val totalAvailableWidth =
        screenWidthDp - (horizontalPadding * 2) - (horizontalArrangement * (itemCount - 1))

    // With four or more items, the fixed width can exceed the screen, and the row then scrolls
    // horizontally.
    val itemWidth = when (itemCount) {
        1 -> totalAvailableWidth
        2 -> totalAvailableWidth / 2
        3 -> totalAvailableWidth / 3
        else -> dimensionResource(id = DimenRes.topBarItemWidth)
    }

    // Keyed only on selectedType, so a new selection cancels any running scroll and starts
    // another. A change to the item list alone does not re-run it.
    LaunchedEffect(selectedType) {
        val selectedIndex = enabledTopBarItems.indexOfFirst { it.type == selectedType }
        // If the selected type is not among the enabled items, the row stays where it is.
        if (selectedIndex != -1) {
            lazyListState.animateScrollToItem(selectedIndex)
        }
    }

    LazyRow(
        modifier = modifier
            .fillMaxWidth(),
        state = lazyListState,
        contentPadding = PaddingValues(horizontal = horizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(horizontalArrangement)
    ) {
        addTopBarItems(
            topBarItems = enabledTopBarItems,
            itemWidth = itemWidth,
            selectedType = selectedType,
            extraPadding = extraPadding,
            isRamadanThemeEnabled = isRamadanThemeEnabled,
            onAction = onAction,
            onTopBarCardClicked = onTopBarCardClicked
        )
    }
}

private fun LazyListScope.addTopBarItems(
    topBarItems: List<TopBarType>,
    itemWidth: Dp,
    selectedType: TopBarTypeEnum,
    extraPadding: Float,
    isRamadanThemeEnabled: Boolean,
    onAction: () -> Unit,
    onTopBarCardClicked: (TopBarType) -> Unit,
) {
    items(count = topBarItems.size) { index ->
        TopBar(
            modifier = Modifier
                .width(itemWidth)
                .clickable {
                    // Clicking the already selected type does nothing
                    if (selectedType == topBarItems[index].type) return@clickable
                    // Only unselected items reach this callback. onAction is passed separately as
                    // the TopBar's own item click.
                    onTopBarCardClicked.invoke(topBarItems[index])
                },
            topBarType = topBarItems[index],
            isCondensed = selectedType == topBarItems[index].type,
            scrollOffset = extraPadding,
            isHighlighted = isRamadanThemeEnabled,
            onItemClick = onAction
        )
    }
}
