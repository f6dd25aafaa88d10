/*
 * Binds the normal-offer row: offer image, discount title and an expiry line. The expiry line's
 * text color and drawable tint turn to the warning color when DateHelper finds the end time is
 * today or yesterday. Tapping the row or its button opens the offer.
 */
package com.velrerel.offermodule.platform.view.offers.listing.adapter

import android.content.Context
import androidx.core.content.ContextCompat
import app.offerui.LayoutRes
import app.res.ColorRes
import app.util.DateHelper
import app.util.setCompoundDrawableTint
import com.velrerel.basemodule.base.platform.view.DataBindBaseViewHolder
import com.velrerel.offermodule.databinding.ItemNormalOfferBinding
import com.velrerel.talabatbase.core.models.newOffer.NewOffersItem

class NormalOfferItemEntity(data: NewOffersItem) : BaseOffersMultiItemEntity(data) {
    /**
     * Must match the type 2 registered for this layout in OffersAdapter.
     */
    override fun getItemType(): Int = 2

    override fun bindView(
        holder: DataBindBaseViewHolder,
        context: Context,
        currency: String,
        onOfferClicked: ((offer: NewOffersItem) -> Unit)?,
        onOfferRemoved: ((offer: NewOffersItem) -> Unit)?
    ) {
        with(holder.dataBinding as ItemNormalOfferBinding) {
            bindOfferImage(imgOffer)
            bindDiscountText(tvOfferDiscount, context, currency)
            // The expiry text is trimmed; a null activeToText leaves the view with null text.
            tvOfferExpiry.text = offer.activeToText?.trim()
            // A null end time is checked as an empty string, and the default color is used unless
            // either date check passes.
            val subtitleTextBackgroundColor =
                if (DateHelper.isToday(offer.activeTo ?: "") || DateHelper.isYesterday(
                        offer.activeTo ?: ""
                    )
                )
                    ColorRes.expiry_warning
                else
                    ColorRes.expiry_default
            tvOfferExpiry.setTextColor(
                ContextCompat.getColor(
                    context,
                    subtitleTextBackgroundColor
                )
            )
            // The same color resource tints the expiry drawable, so the icon matches the text.
            tvOfferExpiry.setCompoundDrawableTint(subtitleTextBackgroundColor)
            holder.itemView.setOnClickListener {
                onOfferClicked?.invoke(offer)
            }
            button.setOnClickListener {
                onOfferClicked?.invoke(offer)
            }
        }
    }

    companion object {
        /**
         * Read by OffersAdapter to register this row's layout.
         */
        val layoutRes = LayoutRes.item_normal_offer
    }
}
