/*
 * Shows a BaseComponent that takes the flag as isFirst, the title, and the row lambda from
 * HomeComposables.
 */
package app.videobanner

import androidx.compose.runtime.Composable
import app.homepage.items.BaseComponent

@Composable
fun renderComponent(enabled: Boolean, componentTitle: String) {
    BaseComponent(
        isFirst = enabled,
        title = componentTitle,
        content = HomeComposables.getRowComposable()
    )
}
