package app.ui.lazy

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

private val progressSteps = listOf(25, 50, 75, 100)

/**
 * A [LazyColumn] that, whenever the visible items change, reports through [onStepSelected] the next
 * step of [progressSteps] that the share of the [count] items scrolled into view has reached.
 */
@Composable
fun ProgressLazyList(
    count: Int,
    state: LazyListState = rememberLazyListState(),
    onStepSelected: (Int) -> Unit = {},
    content: LazyListScope.() -> Unit
) {
    // Steps only move upward and each is reported once while this stays in composition.
    var lastStep by remember { mutableIntStateOf(0) }
    val firstVisibleItemIndex = state.firstVisibleItemIndex
    val visibleItems = state.layoutInfo.visibleItemsInfo.size
    LaunchedEffect(firstVisibleItemIndex, visibleItems) {
        // Guards the division below against a zero count.
        if (count > 0) {
            val progress = state.firstVisibleItemIndex + state.layoutInfo.visibleItemsInfo.size
            // Example: first visible index 6 with 4 items visible out of 20 gives 10 * 100 / 20 =
            // 50.
            val percentage = progress * 100 / count
            // Picks the smallest unreported step that has been reached. In the example, 25 is
            // reported and 50 waits for the next visible-item change, so each run reports at most
            // one step.
            progressSteps.filter { it > lastStep }
                .firstOrNull { it <= percentage }
                ?.also {
                    lastStep = it
                    onStepSelected(it)
                }
        }
    }
    LazyColumn(state = state, content = content)
}
