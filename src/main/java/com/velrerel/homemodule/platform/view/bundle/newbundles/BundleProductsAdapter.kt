/*
 * Binds each BundleProduct to a row of HomeLayouts.layoutBundleProductItem through
 * BaseQuickAdapter's convert, showing the image, price, original price, name, quantity and packing
 * unit fields. The currency string given to the constructor follows every formatted price. The
 * holder's dataBindings is cast to LayoutBundleProductItemBinding, so the adapter's layout must
 * produce that binding type.
 */
package com.velrerel.homemodule.platform.view.bundle.newbundles

import android.graphics.Paint

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.velrerel.basemodule.base.platform.view.DataBindBaseViewHolder
import com.velrerel.homemodule.databinding.LayoutBundleProductItemBinding
import com.velrerel.talabatbase.core.models.bundle.BundleProduct

import utils.CurrencyFormatter
import utils.ImageLoader

import resources.Colors
import resources.StringRes

import layouts.HomeLayouts

class BundleProductsAdapter(
    private val currency: String
) : BaseQuickAdapter<BundleProduct, DataBindBaseViewHolder>(HomeLayouts.layoutBundleProductItem) {

    override fun convert(holder: DataBindBaseViewHolder, item: BundleProduct) {
        (holder.dataBindings as LayoutBundleProductItemBinding).apply {
            ImageLoader.loadImage(item.image, bundleProductImage)
            // A null bundle price shows the no-price text in the unavailable colour;
            // originalPriceText has its text and strike-through cleared in that branch.
            if (item.bundleItemPrice == null) {
                priceText.setText(context.getString(StringRes.noPrice))
                originalPriceText.paintFlags = originalPriceText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                originalPriceText.text = ""
                // Text colour is set in both branches, so a recycled row never keeps the colour of
                // the other price state.
                priceText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        Colors.priceUnavailable
                    )
                )
            } else {
                priceText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        Colors.priceAvailable
                    )
                )
                // The text is the formatted price, a space, then the currency; for example, a
                // price of 12.5 with currency "AED" gives the formatter's output for 12.5 followed
                // by " AED".
                priceText.text = CurrencyFormatter.format(item.bundleItemPrice ?: 0.0) + " " + currency
                // The flag is OR-ed in; the no-price branch above clears it again.
                originalPriceText.paintFlags = originalPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                // A null original price is formatted as 0.0, so a struck-through zero amount is
                // shown rather than an empty field.
                originalPriceText.text = CurrencyFormatter.format(item.originalPrice ?: 0.0) + " " + currency
            }
            // These fields are written for every item whatever the price state, so a reused row
            // shows the current product's values.
            nameText.text = item.name
            quantityText.text = item.quantity.toString()
            packingUnitNameText.text = item.packingUnitName
            packingUnitDescriptionText.text = item.packingUnitDescription
        }
    }
}
