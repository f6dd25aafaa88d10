/*
 * Binds a normal offer into a holder inflated from normalOfferResId, filling image, description
 * and discount through the inherited helpers and then restyling the card by banner type.
 * getBannerType() is compared against five DiscountType values in order, and the first match sets
 * the container background, the text colors and the normalOfferValue label, and for three of the
 * types the image border. There is no countdown, so onOfferRemoved is never called here, and a row
 * tap passes the item to onOfferClicked.
 */
package com.velrerel.homemodule.platform.view.home.sections.offersbanner.offerentities

import android.content.Context

import androidx.core.content.ContextCompat

import com.velrerel.basemodule.base.platform.view.DataBindBaseViewHolder
import com.velrerel.homemodule.databinding.ItemHomeNormalOfferBinding
import com.velrerel.homemodule.platform.view.home.sections.offersbanner.BaseOffersEntity
import com.velrerel.talabatbase.core.models.newOffer.NewOffersItem

import layouts.LayoutIds
import app.res.ColorRes2
import app.res.ResourceIdTable
import app.settings3.DiscountType

class NormalOfferEntity(data: NewOffersItem) : BaseOffersEntity(data) {
    override fun bindItem(holder: DataBindBaseViewHolder, context: Context, currency: String, onOfferClicked: (NewOffersItem) -> Unit, onOfferRemoved: (NewOffersItem) -> Unit) {
        // Throws ClassCastException unless the holder was inflated from normalOfferResId.
        val binding: ItemHomeNormalOfferBinding = holder.dataBinding as ItemHomeNormalOfferBinding
        with(binding) {
            // Bind Data
            bindOfferImage(normalOfferImg)
            bindOfferDescription(offerDescTv, context, currency)
            bindOfferDiscount(normalDiscountTv, context, currency)

            // Example: if getBannerType() returns DiscountType.BRAND.value, only the third branch
            // runs, and it is the only branch that colors the texts with ColorRes2.v1 and
            // ColorRes2.B instead of c and F.
            val bannerType = getBannerType()
            if (bannerType == DiscountType.PRODUCTS.value) {
                binding.discountContainerCv.setBackgroundColor(ContextCompat.getColor(context, ColorRes2.U))
                binding.normalDiscountTv.setTextColor(ContextCompat.getColor(context, ColorRes2.c))
                binding.offerDescTv.setTextColor(ContextCompat.getColor(context, ColorRes2.F))
                binding.normalOfferImg.setBorderColor(ContextCompat.getColor(context, ColorRes2.f0))
                normalOfferValue.setText(context.getString(ResourceIdTable.d7))
            } else if (bannerType == DiscountType.CATEGORY.value) {
                binding.discountContainerCv.setBackgroundColor(ContextCompat.getColor(context, ColorRes2.T))
                binding.normalDiscountTv.setTextColor(ContextCompat.getColor(context, ColorRes2.c))
                binding.offerDescTv.setTextColor(ContextCompat.getColor(context, ColorRes2.F))
                binding.normalOfferImg.setBorderColor(ContextCompat.getColor(context, ColorRes2.i1))
                normalOfferValue.setText(context.getString(ResourceIdTable.N0))
            } else if (bannerType == DiscountType.BRAND.value) {
                binding.discountContainerCv.setBackgroundColor(ContextCompat.getColor(context, ColorRes2.d1))
                binding.normalDiscountTv.setTextColor(ContextCompat.getColor(context, ColorRes2.v1))
                binding.offerDescTv.setTextColor(ContextCompat.getColor(context, ColorRes2.B))
                binding.normalOfferImg.setBorderColor(ContextCompat.getColor(context, ColorRes2.o))
                normalOfferValue.setText(context.getString(ResourceIdTable.r5))
            } else if (bannerType == DiscountType.BUNDLE.value) {
                binding.discountContainerCv.setBackgroundColor(ContextCompat.getColor(context, ColorRes2.S))
                binding.normalDiscountTv.setTextColor(ContextCompat.getColor(context, ColorRes2.c))
                binding.offerDescTv.setTextColor(ContextCompat.getColor(context, ColorRes2.F))
                normalOfferValue.setText(context.getString(ResourceIdTable.a0))
            } else if (bannerType == DiscountType.GENERAL.value) {
                binding.discountContainerCv.setBackgroundColor(ContextCompat.getColor(context, ColorRes2.W0))
                binding.normalDiscountTv.setTextColor(ContextCompat.getColor(context, ColorRes2.c))
                binding.offerDescTv.setTextColor(ContextCompat.getColor(context, ColorRes2.F))
                normalOfferValue.setText(context.getString(ResourceIdTable.s5))
            }

            // Runs whether or not a banner branch matched. With no match, the container, the text
            // colors, the border and the normalOfferValue text stay as they were before this call.
            holder.itemView.setOnClickListener {
                onOfferClicked?.invoke(newOffersItem)
            }
        }
    }

    /**
     * Item type 2, distinct from the 1, 3 and 4 returned by the other offer entities.
     */
    override fun getItemType() = 2

    companion object {
        val normalOfferResId = LayoutIds.R
    }
}
