/*
 * Shows the order-issue screen as a Scaffold with a header bar. Its body is either an empty state
 * or one lazy list. The two helpers append their items to the same LazyListScope in the order they
 * are called, so the list runs: header row, recent orders, then paged past orders. Paging is
 * driven by composition: composing the last loaded past order calls onLoadMore until the state
 * reports endReached.
 */
package com.velrerel.helpmodule.platform.view.newhelp.orderIssue

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource

import app.help.compose.ReasonsHeader
import orderhistory2.OrderHistoryUiModel
import app.orders.ui.EmptyState
import app.orders.ui.ListItemLambdas
import app.orders.ui.OrderCard as OrderHistoryItem
import app.res.ColorRes2
import app.res.DimenRes

@Composable
fun OrderIssueScreen(
    title: String,
    orderListState: OrderIssueViewModel.OrderListState,
    currency: String,
    onLoadMore: () -> Unit = {},
    onHeaderClick: () -> Unit = {},
    onRetry: () -> Unit = {},
    onOrderClick: (OrderHistoryUiModel) -> Unit = {},
) {

    Scaffold(
        topBar = { ReasonsHeader(title, onHeaderClick) },
    ) { innerPadding ->
        if (orderListState.isEmptyData) {
            // When isEmptyData is true, the whole list is replaced, including the header row, and
            // only the retry callback is wired.
            EmptyState(onRetry)
        } else {
            LazyColumn(
                modifier = Modifier
                    .padding(innerPadding)
                    .fillMaxSize()
                    .background(colorResource(ColorRes2.screenBackground))
                    .padding(dimensionResource(DimenRes.screenPadding)),
            ) {

                // The header row is always the first item whenever the list is shown.
                item(content = ListItemLambdas.headerItem)

                addOrderList(
                    scope = this,
                    currency = currency,
                    onOrderClick = onOrderClick,
                    orders = orderListState.recentOrders
                )

                addPagedOrderList(
                    scope = this,
                    currency = currency,
                    onOrderClick = onOrderClick,
                    state = orderListState.pastOrders,
                    onLoadMore = onLoadMore
                )
            }
        }
    }
}

/**
 * Adds the subtitle only when there are recent orders, so an empty list adds no rows at all. For
 * example, three orders add four items: the subtitle and three cards.
 */
private fun addOrderList(
    scope: LazyListScope,
    currency: String,
    onOrderClick: (OrderHistoryUiModel) -> Unit,
    orders: List<OrderHistoryUiModel>,
) {
    if (orders.isNotEmpty()) {
        scope.item(content = ListItemLambdas.subtitleItem)
    }
    scope.items(orders.size) { index ->
        OrderHistoryItem(orders[index], currency, onOrderClick)
    }
}

private fun addPagedOrderList(
    scope: LazyListScope,
    currency: String,
    onOrderClick: (OrderHistoryUiModel) -> Unit,
    state: OrderIssueViewModel.OrderState,
    onLoadMore: () -> Unit,
) {
    // Until the selected page is loaded, nothing is added for past orders, so no description row
    // appears and no load trigger exists yet.
    if (state.isSelectedPageLoaded) {
        if (state.orderList.isNotEmpty()) {
            scope.item(content = ListItemLambdas.descriptionItem)
        }
        scope.items(state.orderList.size) { index ->
            // Asks for the next page once the last loaded order is composed
            if (index >= state.orderList.size - 1 && !state.endReached) {
                // For example, with 10 orders loaded, composing index 9 requests more; once
                // endReached is true, no request is made.
                onLoadMore()
            }
            OrderHistoryItem(state.orderList[index], currency, onOrderClick)
        }
    }
}
