/*
 * Renders one calculation card and then a fixed-height spacer as a single lazy list item. The card
 * is looked up by index in the list given at construction, and every card gets the same click
 * handler.
 */
package app.cashin.finalpage

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.velrerel.emoneymodule.platform.view.cashin.finalpage.CalculationData
import app.res.DimenRes

class CalculationItemContent(
    private val items: List<CalculationData>,
    private val onClick: () -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        scope.renderCalculation(index)
    }

    @Composable
    private fun LazyItemScope.renderCalculation(index: Int) {
        // The index must lie within items, or the lookup throws.
        val data = items[index]
        CalculationCard(data = data, onClick = onClick)
        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.calculationItemSpacing)))
    }
}
