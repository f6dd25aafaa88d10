/*
 * Binds a CytaVia offer into a holder inflated from cytaViaResId: the name goes to offerText,
 * cytaViaImage to discountIcon, and activeTo drives countDownView. The countdown lambda passes the
 * item to onOfferRemoved and a row tap passes it to onOfferClicked, so the caller decides what
 * removing and opening an offer do.
 */
package com.velrerel.homemodule.platform.view.home.sections.offersbanner.offerentities

import android.content.Context

import com.velrerel.basemodule.base.platform.view.DataBindBaseViewHolder
import com.velrerel.homemodule.databinding.ItemHomeCytaViaOfferBinding
import com.velrerel.homemodule.platform.view.home.sections.offersbanner.BaseOffersEntity
import com.velrerel.talabatbase.core.models.newOffer.NewOffersItem

import layouts.LayoutIds
import app.util.ImageLoader

class CytaViaOfferEntity(data: NewOffersItem) : BaseOffersEntity(data) {
    override fun bindItem(holder: DataBindBaseViewHolder, context: Context, currency: String, onOfferClicked: (NewOffersItem) -> Unit, onOfferRemoved: (NewOffersItem) -> Unit) {
        // The holder must come from cytaViaResId, or this cast throws ClassCastException.
        val binding: ItemHomeCytaViaOfferBinding = holder.dataBinding as ItemHomeCytaViaOfferBinding

        with(binding) {
            // Bind Data
            offerText.text = newOffersItem.name
            // Unlike the other entities, the image is loaded straight from cytaViaImage rather
            // than through bindOfferImage.
            ImageLoader.loadImage(newOffersItem.cytaViaImage, discountIcon)
            // A null activeTo reaches setCountDown as an empty string rather than null.
            countDownView.setCountDown(newOffersItem.activeTo ?: "") {
                onOfferRemoved?.invoke(newOffersItem)
            }


            holder.itemView.setOnClickListener {
                onOfferClicked?.invoke(newOffersItem)
            }
        }
    }
    /**
     * Item type 4, distinct from the 1, 2 and 3 returned by the other offer entities.
     */
    override fun getItemType() = 4

    companion object {
        val cytaViaResId = LayoutIds.W
    }
}
