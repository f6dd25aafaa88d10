/*
 * Assembles the edit-order list from three row providers for category titles, products and the
 * footer, and maps each node's class to the view type those providers declare. The product rows
 * report quantity changes to the listener given here, and the product and footer rows share the
 * currency.
 */
package com.velrerel.orderhistory.platform.view.editorder.v2.editorderproviders

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.velrerel.orderhistory.core.data.models.CategorizedProductsResponse
import com.velrerel.talabatbase.core.models.CartProduct
import com.velrerel.talabatbase.core.models.SupplyChainFooter

class EditOrderProductsV2Adapter(
    private val currency: String,
    private val listener: (CartProduct, isDelete: Boolean) -> Unit
) :
    BaseNodeAdapter() {
    init {
        addFullSpanNodeProvider(EditOrderTitleProvider())
        addNodeProvider(EditOrderProductProvider(currency, listener))
        addFooterNodeProvider(EditOrderFooterProvider(currency))
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val node = data[position]
        return when (node) {
            is CategorizedProductsResponse -> 1
            is CartProduct -> 2
            is SupplyChainFooter -> 3
            else -> -1
        }

    }
}
