package app.shimmer

import androidx.compose.runtime.Composable
import app.homepage.items.ShowAllButton

/**
 * An object that renders a show-all button whose click does nothing.
 */
internal object EmptyContentComposable {
    @Composable
    fun render() {
        // The click handler is empty, so tapping this button has no effect.
        ShowAllButton(onClick = {

        })
    }
}
