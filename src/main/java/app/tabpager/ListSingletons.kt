/*
 * Holds two shared composable lambdas whose bodies draw nothing.
 */
package app.tabpager

import androidx.compose.runtime.Composable

internal object ListSingletons {
    val listItemContent: @Composable ((List<Any>) -> Unit) = {}
    val emptyContent: @Composable (() -> Unit) = {}
}
