/*
 * Lays out a tab switcher in a top-aligned column and renders SellersListScreen for the active
 * tab, once for individual sellers and once for companies. Each tab reads its own slice of the
 * screen state (sellers or companies) for sort state, segment filter, currency and filter-result
 * text, while both share the click, sort and paging callbacks. A remembered navigateToPage value
 * lets either list ask the switcher to jump to the other tab. It is passed in as selectedTab, and
 * tab changes are reported through onTabChanged.
 */
package app.sellers.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.seller.state.ListingSellersScreenState
import app.settings3.Tab
import app.tabpager.drawTabSwitcher
import com.velrerel.marketplace.platform.view.core.domain.models.PeltaVoModel
import com.velrerel.marketplace.platform.view.core.domain.models.marketplacesellerlisting.SellersListEntityType

@Composable
fun SellersList(
    modifier: Modifier = Modifier,
    onSellerClick: (PeltaVoModel) -> Unit,
    onSortClick: () -> Unit,
    onFilterBySegmentsClicked: () -> Unit,
    onCanceledClick: () -> Unit,
    getMoreSellerUponData: (SellersListEntityType) -> Unit,
    state: ListingSellersScreenState,
    onVelrerelItemClick: () -> Unit,
    onTabChanged: (Int) -> Unit,
) {
    // Starts as null, meaning no requested tab, and only a list's switch-tab callback sets it. The
    // remember call keeps it across recompositions. Nothing here resets it to null, so it holds
    // the last requested tab.
    var navigateToPage by remember { mutableStateOf<Int?>(null) }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        drawTabSwitcher(
            content = {
                when {
                    // The switcher's tab index is compared against the Tab values, and an index
                    // that matches neither tab renders nothing.
                    it == Tab.SellerTrades.value -> {
                        // Sorting counts as active when a sort model exists. Filtering counts as
                        // active when at least one segment is selected, and a null selection is
                        // treated like an empty one. SELLER identifies this list to the shared
                        // callbacks.
                        SellersListScreen(
                            state,
                            state.sellers.sortModel != null,
                            !state.sellers.selectedSellerSegments.isNullOrEmpty(),
                            onSellerClick,
                            onSortClick,
                            SellersListEntityType.SELLER,
                            state.sellers.currency,
                            onVelrerelItemClick,
                            onCanceledClick,
                            getMoreSellerUponData,
                            { navigateToPage = Tab.Companies.value },
                            onFilterBySegmentsClicked,
                            state.sellers.filterResultsUiText.composableText()
                        )
                    }
                    it == Tab.Companies.value -> {
                        // Mirrors the seller tab using the companies slice and the COMPANY type,
                        // and its switch-tab callback points back to SellerTrades.
                        SellersListScreen(
                            state,
                            state.companies.sortModel != null,
                            !state.companies.selectedSellerSegments.isNullOrEmpty(),
                            onSellerClick,
                            onSortClick,
                            SellersListEntityType.COMPANY,
                            state.companies.currency,
                            onVelrerelItemClick,
                            onCanceledClick,
                            getMoreSellerUponData,
                            { navigateToPage = Tab.SellerTrades.value },
                            onFilterBySegmentsClicked,
                            state.companies.filterResultsUiText.composableText()
                        )
                    }
                    else -> { }
                }
            },
            selectedTab = navigateToPage,
            onTabChanged = onTabChanged
        )
    }
}
