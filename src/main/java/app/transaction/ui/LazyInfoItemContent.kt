/*
 * Renders the info item at a given index as an InfoRow, loading its icon asynchronously and using
 * empty strings for a missing icon, title or value.
 */
package app.transaction.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.velrerel.basemodule.models.emoney.InfoItemResult
import app.image.AsyncImageLoader

/**
 * Item content for the info items list.
 */
class LazyInfoItemContent(
    private val items: List<InfoItemResult>
) {
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        // index must lie within items, or the list lookup throws.
        items[index].let { item ->
            InfoRow(
                painter = AsyncImageLoader.loadPainter(item.icon.orEmpty()),
                title = item.title.orEmpty(),
                value = item.value.orEmpty()
            )
        }
    }
}
