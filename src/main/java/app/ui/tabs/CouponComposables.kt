/*
 * Holds three composable lambdas for empty, list-item and footer slots, each rendering nothing.
 */
package app.ui.tabs

import androidx.compose.runtime.Composable

object CouponComposables {
    
    val emptyContent: @Composable (Int) -> Unit = { }
    
    val listItemsContent: @Composable (List<*>) -> Unit = { }
    
    val footerContent: @Composable () -> Unit = { }
}
