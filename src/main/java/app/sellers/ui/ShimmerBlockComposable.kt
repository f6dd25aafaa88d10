/*
 * Renders ShowAllButton with a click handler that does nothing, as a shimmer block.
 */
package app.sellers.ui

import androidx.compose.runtime.Composable
import app.homepage.items.ShowAllButton

object ShimmerBlockComposable {
    @Composable
    fun renderShimmer() {
        ShowAllButton(onClick = ::unitAction)
    }

    private fun unitAction() {}
}
