/*
 * Binds the cash-bonus row. It shows only the discount title and an expiry line, with no offer
 * image. The expiry line's text color and drawable tint turn to the warning color when DateHelper
 * finds the end time is today or yesterday. Tapping the row or its action button opens the offer.
 */
package com.velrerel.offermodule.platform.view.offers.listing.adapter

import android.content.Context
import androidx.core.content.ContextCompat
import app.offerui.LayoutRes
import app.res.ColorRes
import app.util.DateHelper
import app.util.setCompoundDrawableTint
import com.velrerel.basemodule.base.platform.view.DataBindBaseViewHolder
import com.velrerel.offermodule.databinding.ItemPelteTiaOfferBinding
import com.velrerel.talabatbase.core.models.newOffer.NewOffersItem

class PelteTiaOfferItemEntity(data: NewOffersItem) : BaseOffersMultiItemEntity(data) {
    /**
     * Must match the type 3 registered for this layout in OffersAdapter.
     */
    override fun getItemType(): Int = 3

    override fun bindView(
        holder: DataBindBaseViewHolder,
        context: Context,
        currency: String,
        onOfferClicked: ((offer: NewOffersItem) -> Unit)?,
        onOfferRemoved: ((offer: NewOffersItem) -> Unit)?
    ) {
        with(holder.dataBinding as ItemPelteTiaOfferBinding) {
            // The title prefix still depends on the offer's isPelteTia flag inside
            // bindDiscountText.
            bindDiscountText(tvOfferDiscount, context, currency)
            // Unlike the normal row, the expiry text is not trimmed.
            tvOfferExpiry.text = offer.activeToText
            // A null end time is checked as an empty string. The default color is used unless
            // either date check passes.
            val descriptionTextColor =
                if (DateHelper.isToday(offer.activeTo ?: "") || DateHelper.isYesterday(
                        offer.activeTo ?: ""
                    )
                )
                    ColorRes.expiry_warning
                else
                    ColorRes.expiry_default
            tvOfferExpiry.setTextColor(ContextCompat.getColor(context, descriptionTextColor))
            tvOfferExpiry.setCompoundDrawableTint(descriptionTextColor)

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
         * Registered by OffersAdapter under type 3.
         */
        val layoutRes = LayoutRes.item_cash_bonus_offer
    }
}
