package app.shimmer

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * An object that holds composable lambdas for a show-all button, a single shimmer item, and a row of shimmer items.
 */
internal object ShimmerComposables {
    /**
     * Used as a loading indicator, although it renders a show-all button.
     */
    val loadingIndicatorLambda: @Composable () -> Unit = {
        EmptyContentComposable.render()
    }

    /**
     * Receives the item index from LazyRow items, matching the signature items expects for
     * itemContent.
     */
    val itemLambda: @Composable LazyItemScope.(Int) -> Unit = {
        with(ShimmerItemComposable) { renderItem(it) }
    }

    val rowLambda: @Composable () -> Unit = {
        ShimmerRowComposable.render()
    }
}
