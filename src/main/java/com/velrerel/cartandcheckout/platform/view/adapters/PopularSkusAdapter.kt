/*
 * Shows product cards with an image, name, the price of the selected packing unit and an
 * add-to-cart button. setProducts swaps the whole list and triggers a full rebind. bind derives
 * each card from the Product and from the packing unit picked by
 * ProductsUtils.resolveSelectedPackingUnitPosition. Products whose quantity is not zero are
 * dimmed, and their button does nothing. Other products report the product and its current adapter
 * position to addToCartListener.
 */
package com.velrerel.cartandcheckout.platform.view.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velrerel.cartandcheckout.databinding.ItemPopularSkuBinding
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.utility.ProductsUtils
import res.ColorRes
import app.res.DimenRes
import app.res.ResourceIdTable
import app.resources.LayoutIds
import app.util.FormatUtils
import app.util.setGone
import app.util.setInvisible
import app.util.setVisible

/**
 * isChildPackingUnitPriceEnabled only controls the packing-unit detail line under the price.
 */
class PopularSkusAdapter(
    private val currency: String,
    private val isChildPackingUnitPriceEnabled: Boolean,
    private val addToCartListener: (Product, Int) -> Unit
): RecyclerView.Adapter<PopularSkusAdapter.PopularSkusViewHolder>(){

    /**
     * The list starts empty, so getItemCount is 0 until setProducts runs. setProducts keeps the
     * caller's list by reference rather than copying it.
     */
    private var products: ArrayList<Product> = ArrayList()
    override fun onBindViewHolder(holder: PopularSkusViewHolder, position: Int) {
        holder.bind(products[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopularSkusViewHolder {
        return PopularSkusViewHolder(
            DataBindingUtil.inflate<ItemPopularSkuBinding>(
                LayoutInflater.from(parent.context), LayoutIds.itemPopularSku, parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return products.size
    }

    fun setProducts(products: ArrayList<Product>){
        this.products = products
        notifyDataSetChanged()
    }

    inner class PopularSkusViewHolder(private val binding: ItemPopularSkuBinding): RecyclerView.ViewHolder(binding.root){

        fun bind(product: Product) {
            Glide.with(itemView.context).load(product.image).into(binding.popularSkuImage)
            binding.popularSkuNameTv.text = product.name

            // A null packingUnits list gives a null unit, which sends the card down the
            // price-unavailable path.
            val selectedPackingUnit =
                product
                    .packingUnits?.get(
                    ProductsUtils.resolveSelectedPackingUnitPosition(product)
                )
            // Each branch sets the button state, price text, price colour and currency visibility,
            // so a recycled holder keeps nothing from an earlier product.
            if (selectedPackingUnit?.itemPrice == null) {
                binding.addToCartButton.isEnabled = false
                binding.popularSkuPriceTv.text = itemView.context.getString(ResourceIdTable.priceUnavailable)
                binding.currencyTv.setGone()
                binding.popularSkuPriceTv.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        ColorRes.unavailablePriceText
                    )
                )
            } else {
                binding.addToCartButton.isEnabled = true
                binding.currencyTv.text = currency
                binding.currencyTv.setVisible()
                binding.popularSkuPriceTv.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        ColorRes.priceText
                    )
                )
                // The parts before and after the decimal point get different text sizes
                val formatedPrice = FormatUtils.formatPrice(selectedPackingUnit.itemPrice)
                // end holds the part before the decimal point and start the part after it. For
                // example, a formatted "12.50" splits into "12" and "50".
                val end = formatedPrice.substringBefore(".")
                val start = formatedPrice.substringAfter(".")

                val firstPart =
                    FormatUtils
                        .createSizedText(
                            end,
                            itemView.context.resources.getDimensionPixelSize(DimenRes.priceIntegerTextSize)
                        )
                val secondPart =
                    FormatUtils.createSizedText(
                        start,
                        itemView.context.resources.getDimensionPixelSize(DimenRes.priceFractionTextSize)
                    )
                // The SPANNABLE buffer type keeps the size spans that createSizedText put on each
                // part.
                binding.popularSkuPriceTv.setText(
                    TextUtils.concat(firstPart, ".", secondPart),
                    TextView.BufferType.SPANNABLE
                )
            }
            // With the feature off or no price, the detail line is gone and takes no space. For
            // bundles or a childUnitPrice of 0.0 it is invisible, so it keeps its space. Otherwise
            // it shows the unit's description.
            if (!isChildPackingUnitPriceEnabled || selectedPackingUnit?.itemPrice == null
            )
                binding.popularSkuPackingUnitDetailsTv.setGone()
            else {
                if (product.isBundle ||
                    selectedPackingUnit.childUnitPrice == 0.0
                ) {
                    binding.popularSkuPackingUnitDetailsTv.setInvisible()
                } else {
                    binding.popularSkuPackingUnitDetailsTv.text = selectedPackingUnit.description
                    binding.popularSkuPackingUnitDetailsTv.setVisible()
                }
            }
            // A quantity of 0 keeps full opacity, and any other value halves it.
            binding.popularSkuContent.alpha = if (product.quantity == 0) 1F else 0.5F

            // quantity is checked again at click time, and bindingAdapterPosition is read at click
            // time, so the listener gets the holder's position at the moment of the click.
            binding.addToCartButton.setOnClickListener {
                if (product.quantity == 0) {
                    addToCartListener.invoke(product, this@PopularSkusViewHolder.bindingAdapterPosition)
                }
            }
        }
    }
}
