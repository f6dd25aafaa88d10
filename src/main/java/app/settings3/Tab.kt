/*
 * Two tabs, each carrying its position: SellerTrades is 0, Companies is 1.
 */
package app.settings3

sealed class Tab(val value: Int) {
    data object SellerTrades : Tab(0)
    data object Companies : Tab(1)

}
