package com.velrerel.orderhistory.platform.view.adapters

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.orderhistory.databinding.ItemProductBinding
import com.velrerel.talabatbase.core.models.Product
import layouts.LayoutRes
import app.res.DrawableIds
import app.util.FormatUtils
import app.util.ImageLoader
import app.util.ifBothNonNull
import app.util.setGone
import app.util.setVisible

class OrderDetailsProductsAdapter(
    val currency: String,
    private var productsArr: ArrayList<Product>?,
    val isMarketPlaceOrder: Boolean? = false
) : RecyclerView.Adapter<OrderDetailsProductsAdapter.ViewHolder>() {


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(productsArr?.get(position)!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ItemProductBinding>(
            LayoutInflater.from(parent.context), LayoutRes.itemProduct, parent, false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount() = productsArr!!.size

    inner class ViewHolder(private val binding: ItemProductBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Product): Unit? {
            // bundleType 2 shows the name alone. Other items append the packing unit name when it
            // exists, e.g. "Rice , Carton".
            binding.productNameTxv.text = if (item.bundleType == 2 || item.packingUnit?.name == null) {
                item.name
            } else {
                "${item.name} , ${item.packingUnit?.name}"
            }
            binding.quantityTxv.text = item.quantity.toString()

            // A marketplace price string that does not parse becomes null and is passed as-is to
            // formatPrice.
            val productPrice = if (isMarketPlaceOrder == true) {
                item.itemPrice?.toDoubleOrNull()
            } else {
                item.packingUnit?.stock?.itemPrice
            }
            binding.priceTxv.text = FormatUtils.formatPrice(productPrice)
            binding.currencyTxv.text = currency
            val productOriginalPrice = if (isMarketPlaceOrder == true) {
                item.originalPrice?.toDoubleOrNull()
            } else {
                // The non-marketplace branch defaults to 0.0, which the check below treats like a
                // missing original price; the marketplace branch can stay null instead.
                item.packingUnit?.stock?.originalPrice ?: 0.0
            }

            // Hides the old price when it is absent, zero or equal to the selling price; e.g.
            // price 5.0 with original 7.5 shows 7.5 struck through, while 5.0 with 5.0 hides it.
            if (productOriginalPrice == null || productOriginalPrice == 0.0 || productOriginalPrice == productPrice) {
                binding.originalPriceTxv.setGone()
            } else {
                binding.originalPriceTxv.setVisible()
                binding.originalPriceTxv.text = FormatUtils.formatNumber(productOriginalPrice)
                // OR-ing adds strikethrough without clearing any other flags already set on the
                // text paint.
                binding.originalPriceTxv.paintFlags = binding.originalPriceTxv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }

            // Loads the image only when both the image URL and the view are non-null; bind returns
            // whatever ifBothNonNull yields.
            return ifBothNonNull(item.image, binding.productImg) { image, v -> loadImage(image, v) }

        }

        /**
         * The product placeholder is passed in both drawable slots of loadImageWithPlaceholder.
         */
        private fun loadImage(imageUrl: String, imageView: AppCompatImageView) {
            ImageLoader.loadImageWithPlaceholder(
                imageUrl,
                imageView,
                DrawableIds.productPlaceholder,
                DrawableIds.productPlaceholder,
            )
        }
    }
}
