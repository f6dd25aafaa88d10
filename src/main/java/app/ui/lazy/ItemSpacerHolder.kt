/*
 * Keeps one spacer lambda in an object, so lazy lists reuse it.
 */
package app.ui.lazy

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.res.DimenRes

// Shared list item that only adds vertical spacing.
internal object ItemSpacerHolder {
    /**
     * Its LazyItemScope receiver lets it be passed straight as item content.
     */
    val spacerComposable: (@Composable LazyItemScope.() -> Unit) = @Composable {
        // The height is read from a dimension resource.
        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.listItemSpacing)))
    }
}
