/*
 * Supplies the argument-free navigation action toward the cart summary screen, and has a private
 * constructor so callers use the companion function.
 */
package com.velrerel.cartandcheckout.platform.view.cart.seller.sheet

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.resources.ViewIds

class CartSheetDirections private constructor() {
    companion object {
        fun createDirections(): NavDirections =
            ActionOnlyNavDirections(ViewIds.actionToCartSummary)
    }
}
