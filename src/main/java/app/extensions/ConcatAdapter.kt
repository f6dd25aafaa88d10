package app.extensions

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds one to the position when the excluded adapter is absent; otherwise returns it unchanged.
 */
fun ConcatAdapter.adjustPositionExcluding(
    position: Int,
    excludedAdapter: RecyclerView.Adapter<*>
): Int = if (!containsAdapter(excludedAdapter)) position + 1 else position


/**
 * Returns -1 when the adapter is not part of this ConcatAdapter.
 */
fun ConcatAdapter.indexOfAdapter(adapter: RecyclerView.Adapter<*>): Int =
    adapters.indexOfFirst { it == adapter }


fun ConcatAdapter.containsAdapter(adapter: RecyclerView.Adapter<*>) =
    adapters.contains(adapter)

fun ConcatAdapter.isAdapterVisible(
    recyclerView: RecyclerView,
    adapter: RecyclerView.Adapter<*>
): Boolean {
    when (val layoutManager = recyclerView.layoutManager) {
        is LinearLayoutManager -> {
            val firstCompletelyVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
            val lastCompletelyVisible = layoutManager.findLastCompletelyVisibleItemPosition()

            // last matching index, or null when the adapter is not part of this ConcatAdapter
            var adapterIndex: Int? = null
            adapters.forEachIndexed { index, item ->
                if (item == adapter) adapterIndex = index
            }
            val visibleRange = firstCompletelyVisible..lastCompletelyVisible
            // Checks whether any of the adapter's item positions is fully visible; when nothing is
            // fully visible both ends are -1, so this is false.
            if (adapterIndex?.let { index ->
                    val start = adapters.take(index).sumOf { it.itemCount }
                    maxOf(start, visibleRange.first) <= minOf(start + adapter.itemCount - 1, visibleRange.last)
                } == true) {
                return true
            }
        }
    }

    // Also reached for any layout manager that is not a LinearLayoutManager.
    return false
}
