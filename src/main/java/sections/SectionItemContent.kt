/*
 * Wraps one section as a grid cell and turns the cell's click events into a call to the given
 * callback with that section.
 */
package sections

import app.homepage.items.HomeItem
import app.res.ColorRes2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.colorResource
import com.velrerel.talabatbase.core.models.Section
import section.ui.SectionItem

internal class SectionItemContent(
    private val section: Section,
    private val onSectionItemClicked: (Section) -> Unit,
) {

    @Composable
    fun content() {
        // remember keyed on the callback keeps the same lambda across recompositions until a
        // different onSectionItemClicked is passed.
        val onEvent = remember(onSectionItemClicked) { { item: HomeItem ->
            onSectionItemEvent(onSectionItemClicked, item)
        } }

        SectionItem(
            section = section,
            null,
            onSectionClick = onEvent,
            backgroundColor = colorResource(ColorRes2.sectionItemBackground)
        )
    }

    private fun onSectionItemEvent(
        onSectionItemClicked: (Section) -> Unit,
        it: HomeItem
    ) {
        // Any event that is not HomeItem.SectionItem, or whose section is null, is dropped without
        // calling the callback.
        if (it is HomeItem.SectionItem) {
            it.section?.let { section ->
                onSectionItemClicked(section)
            }
        }
    }

}
