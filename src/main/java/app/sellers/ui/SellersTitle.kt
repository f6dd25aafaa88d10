/*
 * Shows a sellers block while loading: the real title, with shimmer placeholders filling both the
 * trailing slot and the content area.
 */
package app.sellers.ui

import androidx.compose.runtime.Composable
import app.homepage.items.BaseComponent

@Composable
fun SellersTitle(
    componentTitle: String
) {
    BaseComponent(
        title = componentTitle,
        isFirst = false,
        trailingContent = ShimmerComposables.shimmerItemLambda,
        content = ShimmerComposables.shimmerRowLambda
    )
}
