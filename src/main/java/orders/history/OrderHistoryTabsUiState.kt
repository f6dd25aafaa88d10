/*
 * Tabs default to current then past orders, with the first selected.
 */
package orders.history

data class OrderHistoryTabsUiState(
    val orderHistoryTabs: List<OrderTab> = listOf(
        OrderTab.CURRENT_ORDERS,
        OrderTab.PAST_ORDERS,
    ),
    val selectedTabIndex: Int = 0
)
