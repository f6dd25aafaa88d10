/*
 * Shows only a component header: BaseComponent with the title, `enabled` passed as isFirst, and
 * empty content.
 */
package section.ui

import androidx.compose.runtime.Composable
import app.homepage.items.BaseComponent

@Composable
fun showComponentTitle(componentTitle: String, enabled: Boolean) {
    BaseComponent(title = componentTitle, isFirst = enabled) {}
}
