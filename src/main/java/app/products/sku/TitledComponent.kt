/*
 * Shows a titled section whose body is the skeleton row, with compact passed through as
 * BaseComponent's isFirst flag.
 */
package app.products.sku

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.homepage.items.BaseComponent

@Composable
fun ComponentWithTitle(compact: Boolean, componentTitle: String) {
    BaseComponent(
        title = componentTitle,
        isFirst = compact
    ) {
        SkeletonComposables.skeletonRow()
    }
}
