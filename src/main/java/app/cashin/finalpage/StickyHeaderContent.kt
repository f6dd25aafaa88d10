/*
 * Renders the sticky header as a lazy list item. It shows NormeTecPage with the page data and a
 * collapse flag derived from the held Boolean State, then a spacer whose height comes from a
 * dimension resource.
 */
package app.cashin.finalpage

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.velrerel.emoneymodule.platform.view.cashin.finalpage.NormeTecPageData
import app.res.DimenRes

internal class StickyHeaderContent(
    private val data: NormeTecPageData,
    private val collapsed: State<Boolean>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        scope.renderStickyHeader()
    }

    @Composable
    private fun LazyItemScope.renderStickyHeader() {
        NormeTecPage(
            data = data,
            isCollapsed = collapsed.isCollapsedState()
        )
        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.headerBottomSpacing)))
    }
}
