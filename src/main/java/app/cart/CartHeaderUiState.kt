/*
 * Holds the cart header's seller summary cards and name, both empty by default.
 */
package app.cart

import com.velrerel.cartandcheckout.platform.view.cartsummary.CartSummaryCardUIModel

data class CartHeaderUiState(
    val sellersList: List<CartSummaryCardUIModel> = listOf(),
    val cartHeaderName: String = ""
)
