/*
 * Draws a header-only BaseComponent: the title, isGridEnabled passed as isFirst, and empty
 * trailing and body slots.
 */
package superapp.sections

import androidx.compose.runtime.Composable
import app.homepage.items.BaseComponent

@Composable
fun SectionTitle(
    componentTitle: String,
    isGridEnabled: Boolean
) {
    BaseComponent(
        title = componentTitle,
        isFirst = isGridEnabled,
        trailingContent = { },
        content = { }
    )
}
