package com.velrerel.cartandcheckout.platform.view.adapters

import app.resources.LayoutIds
import app.util.FormatUtils
import app.util.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velrerel.basemodule.base.platform.view.DataBindBaseViewHolder
import com.velrerel.cartandcheckout.databinding.ItemBelowTicketSizeBinding
import com.velrerel.talabatbase.core.models.cart.SupplyChain

class BelowTicketSizeAdapter(
    private val currency: String,
) : BaseQuickAdapter<SupplyChain, DataBindBaseViewHolder>(LayoutIds.itemBelowTicketSize) {

    override fun convert(
        holder: DataBindBaseViewHolder,
        item: SupplyChain
    ) {
        with((holder.dataBindings as ItemBelowTicketSizeBinding)) {
            ImageLoader.loadImage(item.image, supplyChainImageView)
            ticketSizeTitle.text = item.nameAr
            // The title shows the supply chain's Arabic name, while the value line carries its
            // minimum ticket size with the currency appended.
            ticketSizeValue.text = "${FormatUtils.formatDouble(item.originalminTicketSize)} $currency"
        }
    }
}
