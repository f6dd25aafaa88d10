/*
 * Shows a two-tab selector in which the selected tab is marked by a filled rounded background.
 * TabsScreen passes the two title resources and the selected index from the UI state to the local
 * TabRow. That TabRow wraps the material TabRow, builds one Tab per title and hands each title to
 * TabTitle. A click only reports the index through onTabSelected, and the highlight moves once the
 * caller's state supplies a new selectedTabIndex.
 */
package app.ui.edit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.TabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.FontRes
import app.res.StringRes
import orders.history.OrderHistoryTabsUiState

@Composable
fun TabsScreen(uiState: OrderHistoryTabsUiState, onTabSelected: (Int) -> Unit) {
    // The list order fixes the indices: the first title is index 0 and the second is index 1.
    val tabsList = listOf(StringRes.firstTabTitle, StringRes.secondTabTitle)
    TabRow(tabsList, uiState.selectedTabIndex, onTabSelected)
}

@Composable
fun TabTitle(selected: Boolean, titleRes: Int) {
    // The font size reuses the dimension's numeric value as sp, so a dimension of 14 gives 14sp.
    Text(
        stringResource(titleRes),
        style = TextStyle(
            color = if (selected) colorResource(ColorRes2.selectedTabText) else colorResource(ColorRes2.unselectedTabText),
            fontSize = dimensionResource(DimenRes.tabTextSize).value.sp,
            fontFamily = if (selected) FontFamily(Font(FontRes.selectedTabFont)) else FontFamily(Font(FontRes.regularTabFont)),
            textAlign = TextAlign.Center
        )
    )
}

@Composable
fun TabRow(tabsList: List<Int>, selectedTabIndex: Int, onTabSelected: (Int) -> Unit) {
    // The outer padding sets the rounded background in from its surroundings, and the inner
    // padding leaves a band of that background around the tabs.
    val tabRowModifier = Modifier
        .padding(
            horizontal = dimensionResource(DimenRes.tabRowHorizontalPadding),
            vertical = dimensionResource(DimenRes.tabRowVerticalPadding)
        )
        .fillMaxWidth()
        .background(
            color = colorResource(ColorRes2.tabRowBackground),
            shape = RoundedCornerShape(dimensionResource(DimenRes.tabCornerRadius))
        )
        .padding(dimensionResource(DimenRes.tabRowInnerPadding))

    // A transparent row background lets the rounded background from tabRowModifier show through.
    TabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = tabRowModifier,
        backgroundColor = Color.Transparent,
        // The selected tab is marked by its background, so no indicator or divider is drawn.
        indicator = { },
        divider = { },
        tabs = {
            tabsList.forEachIndexed { index, titleRes ->
                val selected = selectedTabIndex == index
                // With selectedTabIndex 1, index 0 gets the unselected color and index 1 the
                // selected one.
                val backgroundColor =
                    if (selected) colorResource(ColorRes2.selectedTabBackground)
                    else colorResource(ColorRes2.unselectedTabBackground)

                // The clip after the background keeps the Tab's content and click ripple inside
                // the same rounded corners.
                val tabModifier =
                    Modifier
                        .background(
                            backgroundColor,
                            RoundedCornerShape(dimensionResource(DimenRes.tabCornerRadius))
                        )
                        .clip(RoundedCornerShape(dimensionResource(DimenRes.tabCornerRadius)))

                Tab(
                    selected = selected,
                    onClick = { onTabSelected(index) },
                    modifier = tabModifier,
                    text = {
                        TabTitle(selected, titleRes)
                    },
                    selectedContentColor = Color.Transparent
                )
            }
        })
}
