/*
 * Lays out a titled section that lists fintech services in a horizontally scrolling row through
 * BaseComponent, one tile per service. Every tile gets the same component id, selection flag and
 * onSelect callback. The trailing slot holds a ShowAllButton whose action reports a
 * HomeItem.FintechServicesItem carrying only the component id through onDismiss. That action is
 * remembered, keyed on onDismiss and componentId, so it is rebuilt only when either of those
 * changes.
 */
package app.shimmer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import app.homepage.items.BaseComponent
import app.homepage.items.HomeItem
import app.homepage.items.ShowAllButton
import app.res.DimenRes
import com.velrerel.basemodule.models.emoney.EMoneyService

@Composable
internal fun renderServicesSection(
    componentTitle: String,
    componentId: Int?,
    fintechServices: List<EMoneyService>,
    selected: Boolean = false,
    onSelect: (HomeItem) -> Unit = {},
    onDismiss: (HomeItem) -> Unit = {},
) {
    BaseComponent(
        content = {
            LazyRow(
                modifier = Modifier.testTag("TAG_SUPER_APP_FINTECH_SERVICES_LIST"),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.servicesListSpacing)),
                contentPadding = PaddingValues(horizontal = dimensionResource(DimenRes.servicesListPadding)),
            ) {
                // Items are addressed by index without keys, so the LazyRow tracks tiles by
                // position; an empty list yields an empty row.
                items(fintechServices.size) { index ->
                    renderServiceItem(componentId, fintechServices[index], selected, onSelect)
                }
            }
        },
        title = componentTitle,
        isFirst = selected,
        trailingContent = {
            val rememberedDismissAction = remember(onDismiss, componentId) {
                { onDismiss(HomeItem.FintechServicesItem(componentId = componentId)) }
            }
            ShowAllButton(rememberedDismissAction)
        }
    )
}
