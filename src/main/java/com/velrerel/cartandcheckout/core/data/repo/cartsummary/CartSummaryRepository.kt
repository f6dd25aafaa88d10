/*
 * Supplies the cart summary as a list of UI card models from one suspending call.
 */
package com.velrerel.cartandcheckout.core.data.repo.cartsummary

import com.velrerel.cartandcheckout.platform.view.cartsummary.CartSummaryCardUIModel

interface CartSummaryRepository {
    suspend fun getCartSummary(): List<CartSummaryCardUIModel>
}
