package ui.wheelpicker

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize

/** The wheel's scroll position; the row at the top of the list is the one in the middle band. */
class PickerState(val listState: LazyListState)

object PickerDefaults {
    @Composable
    fun rememberPickerState(startIndex: Int = 0) = PickerState(rememberLazyListState(startIndex))
}

/**
 * A wheel of [count] rows, [visibleItemsCount] shown; padded so each row can stop in the middle.
 * When the wheel stops, [nullItem] is asked for the snapped row: an index it returns (a row out of
 * range) is scrolled to instead.
 */
@Composable
fun WheelPicker(
    modifier: Modifier = Modifier,
    startIndex: Int = 0,
    count: Int,
    visibleItemsCount: Int,
    size: DpSize,
    state: PickerState,
    nullItem: (index: Int) -> Int?,
    content: @Composable LazyItemScope.(index: Int) -> Unit,
) {
    val listState = state.listState
    val pad = visibleItemsCount / 2
    LaunchedEffect(count) {
        if (listState.firstVisibleItemIndex == 0 && startIndex > 0) listState.scrollToItem(startIndex)
        snapshotFlow { listState.isScrollInProgress }.collect { scrolling ->
            if (!scrolling) nullItem(listState.firstVisibleItemIndex.coerceIn(0, maxOf(count - 1, 0)))?.let { listState.animateScrollToItem(it) }
        }
    }
    LazyColumn(
        modifier = modifier.size(size),
        state = listState,
        flingBehavior = rememberSnapFlingBehavior(listState),
    ) {
        items(pad) { Box(Modifier.height(size.height / visibleItemsCount)) }
        items(count) { index ->
            Box(Modifier.height(size.height / visibleItemsCount), contentAlignment = Alignment.Center) { content(index) }
        }
        items(pad) { Box(Modifier.height(size.height / visibleItemsCount)) }
    }
}
