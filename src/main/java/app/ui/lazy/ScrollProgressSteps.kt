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
 * A [LazyColumn] that, whenever the visible items change, reports through [onStepSelected] each new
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
            // Reports every unreported step that has been reached, smallest first. In the example,
            // 25 and then 50 are reported in the same run.
            progressSteps.filter { it > lastStep && it <= percentage }
                .forEach {
                    lastStep = it
                    onStepSelected(it)
                }
        }
    }
    LazyColumn(state = state, content = content)
}
