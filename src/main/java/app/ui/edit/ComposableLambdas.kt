/*
 * Holds shared no-op composable lambdas, one taking a list, one taking nothing.
 */
package app.ui.edit

import androidx.compose.runtime.Composable

object ComposableLambdas {
    val listLambda: @Composable (List<Any?>) -> Unit = {}
    val contentLambda: @Composable () -> Unit = {}
}
