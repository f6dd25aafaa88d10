/*
 * Binds a PelteTia offer into a holder inflated from pelteTiaResId and sets only the discount
 * text, through the inherited bindOfferDiscount with the given currency. It shows no image,
 * description or countdown, so onOfferRemoved is never called, and a tap on the row passes the
 * item to onOfferClicked.
 */
package com.velrerel.homemodule.platform.view.home.sections.offersbanner.offerentities

import android.content.Context

import com.velrerel.basemodule.base.platform.view.DataBindBaseViewHolder
import com.velrerel.homemodule.databinding.ItemHomePelteTiaOfferBinding
import com.velrerel.homemodule.platform.view.home.sections.offersbanner.BaseOffersEntity
import com.velrerel.talabatbase.core.models.newOffer.NewOffersItem

import layouts.LayoutIds

class PelteTiaOfferEntity(data: NewOffersItem) : BaseOffersEntity(data) {
    override fun bindItem(holder: DataBindBaseViewHolder, context: Context, currency: String, onOfferClicked: (NewOffersItem) -> Unit, onOfferRemoved: (NewOffersItem) -> Unit) {
        // The cast assumes the holder was inflated from pelteTiaResId; any other layout makes it
        // throw ClassCastException.
        val binding: ItemHomePelteTiaOfferBinding = holder.dataBinding as ItemHomePelteTiaOfferBinding
        with(binding) {
            // Bind Data
            bindOfferDiscount(pelteTiaDiscountTv, context, currency)

            holder.itemView.setOnClickListener {
                onOfferClicked?.invoke(newOffersItem)
            }
        }
    }
    /**
     * Item type 3, distinct from the 1, 2 and 4 returned by the other offer entities.
     */
    override fun getItemType() = 3

    companion object {
        val pelteTiaResId = LayoutIds.L
    }
}
