/*
 * Seller footer state deriving order-minimum and non-empty-cart checks from cart totals.
 */
package app.seller.footer

import com.velrerel.talabatbase.core.models.responses.Seller

data class SellerFooterUiState(
    val showSellerName: Boolean = true,
    val seller: Seller = Seller(),
    val retailerProductsValueInCart: Double = 0.0,
    val retailerProductsCountInCart: Int = 0,
    val currency: String = "",
) {

    /**
     * Both limits must hold, a null one counting as 0: minTicketSize 50.0 against 49.5 in cart
     * fails.
     */
    fun meetsMinimumOrder() =
        (seller.minTicketSize ?: 0.0) <= retailerProductsValueInCart && (seller.minQuantityPerOrder
            ?: 0) <= retailerProductsCountInCart

    /**
     * Either non-zero total counts.
     */
    fun hasRetailerProductsInCart() =
        retailerProductsValueInCart != 0.0 || retailerProductsCountInCart != 0
}
