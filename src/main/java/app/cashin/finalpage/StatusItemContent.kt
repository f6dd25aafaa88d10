/*
 * Renders the status icon as a lazy list item, choosing it from the uiStatus value of the page
 * data.
 */
package app.cashin.finalpage

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.velrerel.emoneymodule.platform.view.cashin.finalpage.NormeTecPageData

internal class StatusItemContent(
    private val data: NormeTecPageData
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        scope.renderStatus()
    }

    @Composable
    private fun LazyItemScope.renderStatus() {
        renderStatusIcon(data.uiStatus)
    }
}
