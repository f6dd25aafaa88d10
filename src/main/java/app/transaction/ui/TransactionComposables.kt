package app.transaction.ui

import androidx.compose.runtime.Composable

/**
 * Holds the shared composable slot lambdas.
 */
object TransactionComposables {
    /**
     * Each lambda is created once, so callers share the same slot instance.
     */
    val imageLambda: @Composable () -> Unit = { PlaceholderImageContent.renderImage() }
    val emptyLambda: @Composable () -> Unit = { EmptyContent.renderEmpty() }
}
