/*
 * Shows a two-tab pager by passing two fixed tab title resources, the selection and the callbacks
 * to PagerWithTabs.
 */
package app.tabpager

import androidx.compose.runtime.Composable
import app.res.ResourceIdTable

@Composable
fun drawTabSwitcher(
    content: @Composable (index: Int) -> Unit,
    onTabChanged: (index: Int) -> Unit,
    selectedTab: Int?,
) {
    // Arguments are passed by position: content, titles, selectedTab and then onTabChanged.
    PagerWithTabs(
        content,
        listOf(
            ResourceIdTable.firstTabTitle,
            ResourceIdTable.secondTabTitle,
        ),
        selectedTab,
        onTabChanged,
    )
}
