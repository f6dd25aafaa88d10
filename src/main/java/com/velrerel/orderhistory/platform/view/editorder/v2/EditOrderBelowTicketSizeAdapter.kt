/*
 * Binds each SupplyChain item of a BaseQuickAdapter list to a row. The row shows the item's image,
 * its nameAr, and its minTicketSize formatted by FormatUtils.formatDouble, followed by the
 * currency given at construction.
 */
package com.velrerel.orderhistory.platform.view.editorder.v2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.velrerel.basemodule.base.platform.view.DataBindBaseViewHolder
import com.velrerel.orderhistory.databinding.EditOrderItemBelowTicketSizeBinding
import com.velrerel.talabatbase.core.models.cart.SupplyChain
import app.util.FormatUtils
import app.util.ImageLoader
import ui.LayoutRes

class EditOrderBelowTicketSizeAdapter(private val currency: String) :
    BaseQuickAdapter<SupplyChain, DataBindBaseViewHolder>(LayoutRes.edit_order_item_below_ticket_size) {
    override fun convert(holder: DataBindBaseViewHolder, item: SupplyChain) {
        // The cast requires holders created from edit_order_item_below_ticket_size. Any other
        // binding type throws ClassCastException.
        val binding = holder.dataBindings as EditOrderItemBelowTicketSizeBinding
        ImageLoader.loadImage(item.image, binding.supplyChainImageView)
        binding.nameText.text = item.nameAr
        binding.minTicketSizeText.text =
            FormatUtils.formatDouble(item.minTicketSize) + " " + currency
    }
}
