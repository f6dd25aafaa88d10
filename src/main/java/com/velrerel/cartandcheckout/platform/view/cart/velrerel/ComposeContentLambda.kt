package com.velrerel.cartandcheckout.platform.view.cart.velrerel

import androidx.compose.runtime.Composer
import components.CartContent

/**
 * Composable content rendering the cart content for a position.
 */
internal class ComposeContentLambda(private val position: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The changed flags are ignored and 0 is passed, so CartContent always recomposes for this
        // position.
        CartContent(position, composer, 0)
    }
}
