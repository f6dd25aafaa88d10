package app.products.sku

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.homepage.items.BaseComponent

/**
 * Shows the section title with a skeleton row in place of content, for use while the real items
 * load.
 */
@Composable
fun ComponentWithTitle(compact: Boolean, componentTitle: String) {
    BaseComponent(
        componentTitle = componentTitle,
        compact = compact
    ) {
        val mContext = LocalContext.current
        // Keyed on nothing, so the skeleton instance from the first context is kept across
        // recompositions.
        val skeletonComponent = remember {
            SkeletonComposables.getInstance(mContext)
        }
        skeletonComponent.SkeletonRow()
    }
}
