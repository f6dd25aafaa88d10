/*
 * Renders a titled block with a show-all button and a horizontally scrolling row of section cards.
 * Both clicks go to caller callbacks: show-all reports a HomeItem.SectionItem built from
 * componentId, and each card gets onSectionClick directly. isGridEnabled is reused as the header's
 * isFirst and each card's isDark.
 */
package superapp.sections

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import app.homepage.items.BaseComponent
import app.homepage.items.HomeItem
import app.homepage.items.ShowAllButton
import app.res.R
import com.velrerel.talabatbase.core.models.Section

@Composable
fun SuperAppSections(
    componentTitle: String,
    componentId: Int?,
    sections: List<Section>,
    isGridEnabled: Boolean = false,
    onSectionClick: (HomeItem) -> Unit = {},
    onShowAllClick: (HomeItem) -> Unit = {}
) {
    BaseComponent(
        title = componentTitle,
        isFirst = isGridEnabled,
        trailingContent = {
            ShowAllButton {
                // componentId may be null and is wrapped unchanged, so the callback can receive a
                // SectionItem with a null id.
                onShowAllClick(HomeItem.SectionItem(componentId = componentId))
            }
        },
        content = {
            LazyRow(
                modifier = Modifier.testTag("TAG_SUPER_APP_SECTIONS_LIST"),
                contentPadding = PaddingValues(horizontal = dimensionResource(R.dimen.sections_list_padding_horizontal)),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.sections_list_item_spacing)),
            ) {
                // One card per list index; an empty list shows the header and button with no
                // cards.
                items(count = sections.size) {
                    SectionCards.SectionCard(
                        section = sections[it],
                        integer = componentId,
                        isDark = isGridEnabled,
                        onClick = onSectionClick
                    )
                }
            }
        }
    )
}
