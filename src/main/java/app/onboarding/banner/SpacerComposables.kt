/*
 * Supplies a lazy-list item that adds vertical space of the resource-defined spacer height.
 */
package app.onboarding.banner

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.res.DimenRes

object SpacerComposables {
    /**
     * The LazyItemScope receiver lets this lambda be passed directly as an item content block.
     */
    val spacerContent: @Composable LazyItemScope.() -> Unit =
        {
            Spacer(
                modifier = Modifier
                    .height(
                        dimensionResource(id = DimenRes.spacer_height)
                    )
            )
        }
}
