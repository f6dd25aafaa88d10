/*
 * Keeps separate list states for sellers and companies, both starting from defaults.
 */
package app.seller.state

data class ListingSellersScreenState(
    val sellers: AllSellersState = AllSellersState(),
    val companies: AllSellersState = AllSellersState()
)
