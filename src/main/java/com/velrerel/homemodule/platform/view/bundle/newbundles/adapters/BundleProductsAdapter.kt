/*
 * Binds each product of a bundle into a list row: it loads the product image, fills the price
 * fields, then sets the name, quantity and packing-unit texts. Whether the bundle item price is
 * present decides between two price states. Without it, the row shows an unavailable label in its
 * own color and clears the old price. With it, the row shows the bundle price and a struck-through
 * original price, each followed by a space and the constructor's currency.
 */
package com.velrerel.homemodule.platform.view.bundle.newbundles.adapters

import android.graphics.Paint
import androidx.core.content.ContextCompat
import app.homeres.LayoutIds
import app.res.ColorRes2
import app.res.ResourceIdTable
import app.util.FormatUtils
import app.util.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velrerel.basemodule.base.platform.view.DataBindBaseViewHolder
import com.velrerel.homemodule.databinding.LayoutBundleProductItemBinding
import com.velrerel.talabatbase.core.models.bundle.BundleProduct

/**
 * This is the adapter that corresponds to the products in a bundle
 * @param currency - currency shown next to the prices
 */
class BundleProductsAdapter constructor(private val currency: String) :
    BaseQuickAdapter<BundleProduct, DataBindBaseViewHolder>(
        LayoutIds.layoutBundleProductItem) {

    /**
     * Runs on every bind of a recycled row, so each price branch sets the price text color itself.
     */
    override fun convert(holder: DataBindBaseViewHolder, item: BundleProduct) {
        val binding = holder.dataBindings as LayoutBundleProductItemBinding
        val productImageUrl = item.image
        ImageLoader.loadImage(productImageUrl, binding.bundleProductImage)

        if (item.bundleItemPrice == null) {
            binding.bundleProductPrice.text = context.getString(ResourceIdTable.priceUnavailable)
            binding.bundleProductOldPrice.text = ""
            binding.bundleProductPrice.setTextColor(
                ContextCompat.getColor(context, ColorRes2.unavailablePriceColor))
        } else {
            binding.bundleProductPrice.setTextColor(
                ContextCompat.getColor(context, ColorRes2.productPriceColor))

            // The null case is handled above, so the zero fallback only gives the formatter a
            // non-null Double.
            val bundleItemPrice: Double = item.bundleItemPrice ?: 0.00
            binding.bundleProductPrice.text = FormatUtils.formatPrice(bundleItemPrice) + " " + currency

            // A missing original price is shown as a formatted zero, still with the strike-through
            // flag.
            val originalPrice: Double = item.originalPrice ?: 0.00
            binding.bundleProductOldPrice.paintFlags = binding.bundleProductOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.bundleProductOldPrice.text = FormatUtils.formatPrice(originalPrice) + " " + currency
        }

        binding.bundleProductName.text = item.name
        binding.bundleProductQuantity.text = item.quantity.toString()
        binding.packingUnitName.text = item.packingUnitName
        binding.packingUnitDescription.text = item.packingUnitDescription
    }
}
