/*
 * Binds category header rows that show the category name, its product count as a pluralized,
 * digit-normalized string, and an up or down arrow for the expanded state. Tapping a header asks
 * the owning adapter to expand or collapse the node at that position, which shows or hides its
 * products.
 */
package com.velrerel.orderhistory.platform.view.editorder.v2.editorderproviders

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velrerel.orderhistory.core.data.models.CategorizedProductsResponse
import app.res.DrawableIds
import res.PluralIds
import ui.LayoutRes
import ui.ViewIds
import util.normalizeDigits

class EditOrderTitleProvider() :
    BaseNodeProvider() {

    /**
     * Must equal the value the adapter returns for CategorizedProductsResponse nodes, which is 1.
     */
    override val itemViewType: Int = 1

    override val layoutId: Int = LayoutRes.category_edit_order_item_layout

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        helper.bindTitle(item as CategorizedProductsResponse)
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        helper.onExpandClick(view, data, position)
    }

    private fun BaseViewHolder.bindTitle(node: CategorizedProductsResponse) {
        val titleTv: TextView = itemView.findViewById(ViewIds.titleTv)
        val productsCountTv: TextView = itemView.findViewById(ViewIds.productsCountTv)
        titleTv.text = node.name
        // The size is passed twice, once to choose the plural form and once as the format
        // argument, so 1 and 3 give the singular and plural strings with the number filled in.
        productsCountTv.text = itemView.resources.getQuantityString(
            PluralIds.products_count,
            node.products.size,
            node.products.size
        ).normalizeDigits()
        // The arrow points up while the node is expanded and down while it is collapsed.
        if (node.isExpanded)
            setImageResource(ViewIds.arrowIV, DrawableIds.ic_keyboard_arrow_up_24x24)
        else
            setImageResource(ViewIds.arrowIV, DrawableIds.ic_keyboard_arrow_down_24dp)
    }

    private fun BaseViewHolder.onExpandClick(
        view: View,
        data: BaseNode,
        position: Int
    ) {
        // If the provider has no adapter, the safe call makes the tap do nothing.
        getAdapter()?.expandOrCollapse(position)
    }

}
