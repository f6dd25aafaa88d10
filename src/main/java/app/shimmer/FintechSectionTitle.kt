/*
 * Renders a section header through BaseComponent, pairing the given title and selection flag with
 * the shared shimmer row and loading-indicator lambdas.
 */
package app.shimmer

import androidx.compose.runtime.Composable
import app.homepage.items.BaseComponent

@Composable
internal fun renderSectionTitle(
    componentTitle: String,
    selected: Boolean,
) {
    BaseComponent(
        title = componentTitle,
        isFirst = selected,
        content = ShimmerComposables.rowLambda,
        trailingContent = ShimmerComposables.loadingIndicatorLambda,
    )
}
