/*
 * Renders a lazy list item that holds only vertical space, its height read through bottomSpaceDp
 * from the Boolean State held by the instance.
 */
package app.cashin.finalpage

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

internal class SpacerItemContent(
    private val state: State<Boolean>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        scope.renderSpacer()
    }

    @Composable
    private fun LazyItemScope.renderSpacer() {
        Spacer(modifier = Modifier.height(state.bottomSpaceDp))
    }
}
