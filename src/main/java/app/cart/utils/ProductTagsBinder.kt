/*
 * Shows the tag chips when a product has tags or is not in stock, and hides the view otherwise.
 */
package app.cart.utils

import androidx.recyclerview.widget.RecyclerView
import com.velrerel.basemodule.utility.ProductOutOfStockStatus
import com.velrerel.talabatbase.core.models.Tag
import com.velrerel.talabatbase.utility.ProductTagsAdapter
import app.util.setGone
import app.util.setVisible

/**
 * Renders a product's tag chips into a [RecyclerView], hiding it when there is nothing to show.
 */
object ProductTagsBinder {
    fun bindTags(
        tagsRecyclerView: RecyclerView,
        tags: List<Tag>?,
        productOutOfStockStatus: ProductOutOfStockStatus?
    ) {
        // A null status counts as InStock.
        val status = productOutOfStockStatus ?: ProductOutOfStockStatus.InStock
        if (tags.isNullOrEmpty().not() || status != ProductOutOfStockStatus.InStock) {
            tagsRecyclerView.setVisible()
            // A fresh adapter is attached on every call, so no stale tags remain from an earlier
            // bind.
            val adapter = ProductTagsAdapter()
            tagsRecyclerView.adapter = adapter
            adapter.updateTags(tags, status)
        } else {
            tagsRecyclerView.setGone()
        }
    }
}
