/*
 * Binds the flash-offer row. It draws the offer image over a three-color circle and shows the
 * discount title. It also starts a countdown to the offer's end time and removes the offer through
 * the callback when the countdown calls back. Tapping the row or its action button opens the
 * offer.
 */
package com.velrerel.offermodule.platform.view.offers.listing.adapter

import android.content.Context
import app.offerui.LayoutRes
import app.offerui.OfferImageColors
import com.velrerel.basemodule.base.platform.view.DataBindBaseViewHolder
import com.velrerel.offermodule.databinding.ItemFlashOfferBinding
import com.velrerel.talabatbase.core.models.newOffer.NewOffersItem

class FlashOfferItemEntity(data: NewOffersItem) : BaseOffersMultiItemEntity(data) {
    /**
     * Must match the type 1 registered for this layout in OffersAdapter.
     */
    override fun getItemType(): Int = 1

    override fun bindView(
        holder: DataBindBaseViewHolder,
        context: Context,
        currency: String,
        onOfferClicked: ((offer: NewOffersItem) -> Unit)?,
        onOfferRemoved: ((offer: NewOffersItem) -> Unit)?
    ) {
        with(holder.dataBinding as ItemFlashOfferBinding) {
            // The circle background is set before bindOfferImage draws the image.
            imgOffer.setCircleLayoutBackground(
                drawables = listOf(
                    OfferImageColors.circle_start,
                    OfferImageColors.circle_center,
                    OfferImageColors.circle_end
                )
            )
            bindOfferImage(imgOffer)
            bindDiscountText(tvOfferDiscount, context, currency)
            // A null end time is passed as an empty string. When the countdown calls back, the
            // offer is handed to onOfferRemoved.
            countDownView.startCountDown(offer.activeTo ?: "") {
                onOfferRemoved?.invoke(offer)
            }
            holder.itemView.setOnClickListener {
                onOfferClicked?.invoke(offer)
            }
            actionButton.setOnClickListener {
                onOfferClicked?.invoke(offer)
            }
        }
    }

    companion object {
        /**
         * Read by OffersAdapter to register this row's layout.
         */
        val layoutRes = LayoutRes.item_flash_offer
    }
}
