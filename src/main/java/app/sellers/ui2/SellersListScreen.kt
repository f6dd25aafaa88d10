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
import com.velrerel.marketplace.platform.view.core.domain.models.marketplacesellerlisting.SellersListEntityType

@Composable
fun SellersList(
    modifier: Modifier = Modifier,
    onSellerClick: (Int) -> Unit,
    onSortClick: () -> Unit,
    onFilterBySegmentsClicked: () -> Unit,
    onCanceledClick: () -> Unit,
    getMoreSellerUponData: (Int) -> Unit,
    state: ListingSellersScreenState,
    onVelrerelItemClick: () -> Unit,
    onTabChanged: (Int) -> Unit,
) {
    // This starts as null. A tab's "go to other tab" callback sets it to that tab's index, which
    // is passed to the switcher as selectedTabIndex.
    var navigateToPage by remember { mutableStateOf<Int?>(null) }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each tab's list gets a callback that navigates to the other tab.
        drawTabSwitcher(
            // Each tab's list gets a callback that navigates to the other tab.
            contentColumns = {
                when {
                    // The switcher calls contentColumns with the index of the tab being drawn.
                    it == Tab.SellerTradesTab.instance.value -> {
                        // The selection flag is true when a sellers selection exists, and the
                        // second flag is true when the items list is non-null and non-empty.
                        SellersListScreen(
                            state,
                            state.sellers.selection() != null,
                            !state.sellers.items().isNullOrEmpty(),
                            onSellerClick,
                            onSortClick,
                            SellersListEntityType.SELLER,
                            state.sellers.label(),
                            onVelrerelItemClick,
                            onCanceledClick,
                            getMoreSellerUponData,
                            { navigateToPage = Tab.CompaniesTab.instance.value },
                            onFilterBySegmentsClicked,
                            state.sellers.text().composableText()
                        )
                    }
                    // This mirrors the sellers branch, but uses the companies state and the
                    // COMPANY entity type, and its callback moves back to the sellers tab.
                    it == Tab.CompaniesTab.instance.value -> {
                        // The argument order matches the sellers call; only the data source and
                        // the target tab differ.
                        SellersListScreen(
                            state,
                            state.companies.selection() != null,
                            !state.companies.items().isNullOrEmpty(),
                            onSellerClick,
                            onSortClick,
                            SellersListEntityType.COMPANY,
                            state.companies.label(),
                            onVelrerelItemClick,
                            onCanceledClick,
                            getMoreSellerUponData,
                            { navigateToPage = Tab.SellerTradesTab.instance.value },
                            onFilterBySegmentsClicked,
                            state.companies.text().composableText()
                        )
                    }
                    else -> { }
                }
            },
            selectedTabIndex = navigateToPage,
            onTabSelect = onTabChanged
        )
    }
}
