/*
 * Chooses how a sections state is drawn from its variant and the state's own grid flag.
 * SectionsDefault yields only a title, while SectionsData yields a title plus section cards. In
 * both branches the state's isGridEnabled picks the composable, while the isGridEnabled parameter
 * is what gets forwarded. Click callbacks pass through unchanged.
 */
package superapp.sections

import androidx.compose.runtime.Composable
import app.homepage.items.HomeItem
import home.model.SkeletonItem
import section.ui.ComponentWithSections
import section.ui.showComponentTitle
import com.velrerel.talabatbase.core.models.Section

@Composable
fun SectionsContent(
    sectionsState: SkeletonItem.SectionsItem,
    isGridEnabled: Boolean = false,
    onSectionClick: (HomeItem) -> Unit = {},
    onShowAllClick: (HomeItem) -> Unit = {}
) {
    when (sectionsState) {
        is SkeletonItem.SectionsItem.SectionsDefault -> {
            // A null title becomes an empty string, since both title composables take a non-null
            // String.
            val title = sectionsState.title ?: ""
            if (sectionsState.isGridEnabled.not()) {
                SectionTitle(title, isGridEnabled)
            } else
                showComponentTitle(title, isGridEnabled)
        }
        is SkeletonItem.SectionsItem.SectionsData -> {
            val title = sectionsState.title ?: ""
            val componentId = sectionsState.componentId
            // Keeps only Section elements: a list holding two Sections and one other item yields
            // two cards.
            val sections = sectionsState.sections.filterIsInstance<Section>()

            if (sectionsState.isGridEnabled.not()) {
                SuperAppSections(
                    componentTitle = title,
                    componentId = componentId,
                    sections = sections,
                    isGridEnabled = isGridEnabled,
                    onSectionClick = onSectionClick,
                    onShowAllClick = onShowAllClick
                )
            } else
                ComponentWithSections(
                    componentTitle = title,
                    componentId = componentId,
                    sections = sections,
                    enabled = isGridEnabled,
                    onComponentItemClicked = onSectionClick
                )
        }
    }

}
