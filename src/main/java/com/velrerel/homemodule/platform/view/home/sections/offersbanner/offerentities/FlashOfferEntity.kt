/*
 * Binds a flash offer into a holder inflated from flashOfferResId: the inherited helpers fill the
 * image, description and discount views from the offer and currency, and activeTo drives a
 * countdown. The countdown lambda passes the item to onOfferRemoved, and a row tap passes it to
 * onOfferClicked.
 */
package com.velrerel.homemodule.platform.view.home.sections.offersbanner.offerentities

import android.content.Context

import androidx.core.content.ContextCompat

import com.velrerel.basemodule.base.platform.view.DataBindBaseViewHolder
import com.velrerel.homemodule.databinding.ItemHomeFlashOfferBinding
import com.velrerel.homemodule.platform.view.home.sections.offersbanner.BaseOffersEntity
import com.velrerel.talabatbase.core.models.newOffer.NewOffersItem

import layouts.LayoutIds
import app.res.ColorRes2

class FlashOfferEntity(data: NewOffersItem) : BaseOffersEntity(data) {
    override fun bindItem(holder: DataBindBaseViewHolder, context: Context, currency: String, onOfferClicked: (NewOffersItem) -> Unit, onOfferRemoved: (NewOffersItem) -> Unit) {
        // Throws ClassCastException unless the holder was inflated from flashOfferResId.
        val binding: ItemHomeFlashOfferBinding = holder.dataBinding as ItemHomeFlashOfferBinding

        with(binding) {
            // Bind Data
            bindOfferImage(flashOfferImg)
            bindOfferDescription(offerDescTv, context, currency)
            bindOfferDiscount(normalDiscountTv, context, currency)

            offerCountdown.setCountDown(newOffersItem.activeTo ?: "") {
                onOfferRemoved?.invoke(newOffersItem)
            }

            // Every flash offer gets the same border color, whereas NormalOfferEntity picks it by
            // banner type.
            binding.flashOfferImg.setBorderColor(ContextCompat.getColor(context, ColorRes2.q1));

            holder.itemView.setOnClickListener {
                onOfferClicked?.invoke(newOffersItem)
            }
        }
    }
    override fun getItemType() = 1

    companion object {
        val flashOfferResId = LayoutIds.P
    }
}
