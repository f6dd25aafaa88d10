/*
 * Holds one shared lazy-list item lambda that draws the empty-sellers placeholder.
 */
package app.sellers.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object SellersListSingletons {
    /**
     * Stored once in an object, so every caller reuses the same lambda instance.
     */
    val contentLambda: @Composable LazyItemScope.() -> Unit = {
        EmptySellersPlaceholder()
    }
}
