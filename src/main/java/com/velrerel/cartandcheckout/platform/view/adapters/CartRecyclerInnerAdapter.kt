/*
 * Shows each cart product as a row with its price, name, image, quantity and stock or cap state,
 * and turns taps on the add, subtract and remove buttons into changes to that product's quantity.
 * Each change goes to the listener as the product, a delete flag, a direction and a positive
 * delta. The handlers change `quantity` on the CartProduct objects held in `productList`, so the
 * list and the rows share that state. Taps on add from quantity 10 upward open a bottom sheet
 * instead, and the value it returns is clamped to the product cap or to 1000.
 */
package com.velrerel.cartandcheckout.platform.view.adapters

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.cart.utils.toProduct
import app.resources.LayoutIds
import app.res.DrawableIds
import app.settings3.BundleType
import app.util.FormatUtils
import app.util.ImageLoader
import app.util.setGone
import app.util.setInvisible
import app.util.setVisible
import com.velrerel.cartandcheckout.databinding.ItemProductCartBinding
import com.velrerel.talabatbase.core.models.CartProduct
import com.velrerel.talabatbase.core.models.PackingUnit
import com.velrerel.talabatbase.platform.view.AddMoreQuantityListener
import com.velrerel.talabatbase.platform.view.AddingMoreQuantityBottomSheetDialog
import com.velrerel.talabatbase.utility.ProductsUtils

/**
 * `productList` is stored by reference, so quantity changes made in the click handlers show up in
 * the caller's list. `showPriceTag` and `minUpComingPriceTime` only control the upcoming-price
 * tag.
 */
class CartRecyclerInnerAdapter(
    private val productList: ArrayList<CartProduct>,
    private val showPriceTag : Boolean?,
    private val minUpComingPriceTime : String?,
    val currency: String,
    val listener: (CartProduct, isDelete: Boolean, increment: Boolean, delta: Int) -> Unit
) : RecyclerView.Adapter<CartRecyclerInnerAdapter.ViewHolder>() {

    override fun getItemCount(): Int = productList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(productList[position])
    }

    /**
     * The last argument is false so that the RecyclerView attaches the row itself, not the
     * inflater.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ItemProductCartBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            LayoutIds.itemProductCart,
            parent,
            false
        )
        return ViewHolder(binding)
    }

    /**
     * This is an inner class so it can read the adapter's `currency`, `listener`, price-tag
     * settings and `showQuantityDialog`.
     */
    inner class ViewHolder(private val binding: ItemProductCartBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private fun updateUpcomingPriceTag(packingUnits: List<PackingUnit>, binding: ItemProductCartBinding){
            // The tag is hidden first because holders are reused. It shows only when
            // `showPriceTag` is true, the first unit's `upcomingPriceAt` equals
            // `minUpComingPriceTime`, and the soonest upcoming time in millis is above 0.
            binding.upcomingPriceTagTv.setGone()
            if (showPriceTag == true && minUpComingPriceTime == packingUnits.firstOrNull()?.upcomingPriceAt){
                val targetTimeInMillis = ProductsUtils.getSoonestUpcomingMillis(packingUnits)
                if (targetTimeInMillis != null && targetTimeInMillis > 0) {
                    binding.upcomingPriceTagTv.setVisible()
                }
            }
        }

        private fun updateQuantityButtons(product: CartProduct, binding: ItemProductCartBinding) {
            val quantity = product.quantity
            when{
                // With cap 5, quantity 3 shows subtract and hides remove. Quantity 6 or 0 matches
                // neither branch, so both buttons keep their last visibility. If the cap is below
                // 2, the range is empty.
                quantity in 2..product.productQuantityCap -> {
                    // Show the decrease button, hide the delete button
                    binding.subImv.setVisible()
                    binding.removeImv.setInvisible()
                }
                quantity == 1 -> {
                    // Hide the decrease button, show the delete button
                    binding.subImv.setInvisible()
                    binding.removeImv.setVisible()
                }
            }
        }

        /**
         * Every view state is set again on each bind, because a reused holder still carries the
         * previous product's visibility, alpha and listeners.
         */
        fun bind(product: CartProduct) {
            binding.priceChangeTag.isVisible = product.isProductPriceChanged
            binding.excludedOfferTag.isVisible = product.isOfferExclusion
            // Only the first packing unit is used, both for pricing and for the name suffix.
            val packingUnit = product.packingUnits?.firstOrNull()
            updateUpcomingPriceTag(product.packingUnits ?: emptyList(), binding)
            ProductsUtils.bindPriceViews(
                context = itemView.context,
                priceView = binding.priceTv,
                originalPriceView = binding.oldPriceTv,
                product = product.toProduct(),
                unit = packingUnit
            )
            // A dynamic bundle, or a missing unit name, shows the bare name. Otherwise the result
            // reads like "name , unitName".
            binding.productNameTv.text = if (product.bundleType == BundleType.DYNAMIC.code || packingUnit?.name == null) {
                product.name
            } else "${product.name} , ${packingUnit?.name}"
            binding.quantityTv.text = product.quantity.toString()
            binding.currencyTv.text = currency
            ImageLoader.loadImageWithPlaceholder(
                product.image.orEmpty(),
                binding.imageImv,
                DrawableIds.productPlaceholder,
                DrawableIds.productPlaceholder
            )

            updateQuantityButtons(product, binding)
            binding.addImv.setOnClickListener {
                // Add is disabled at once so that repeated taps can't stack. One of the branches
                // below re-enables it, or `onDialogViewDestroyed` does when the dialog path was
                // taken.
                binding.addImv.isEnabled = false // Disable add button temporarily
                // From 10 on, the quantity is entered through the dialog
                if (product.quantity >= 10){
                    showQuantityDialog(product, itemView.context, binding)
                }else {
                    // At the cap, add stays disabled and dimmed, and the listener is not called.
                    if (product.isProductQuantityCapped && product.quantity >= product.productQuantityCap) {
                        binding.addImv.isEnabled = false
                        binding.addImv.alpha = 0.5F
                    } else {
                        // This raises the shared product's quantity by one and reports it as an
                        // increment of delta 1.
                        product.quantity++
                        binding.quantityTv.text = product.quantity.toString()
                        updateQuantityButtons(product, binding)
                        listener(product, false, true, 1)
                        binding.addImv.isEnabled = true
                        binding.addImv.alpha = 1F
                    }
                }
            }
            binding.subImv.setOnClickListener {
                // The guard keeps quantity from going below 0. The text is refreshed and add is
                // re-enabled even when nothing changed, because a decrement always leaves room
                // below the cap.
                if (product.quantity > 0) {
                    product.quantity--
                    listener(product, false, false, 1)
                }
                binding.quantityTv.text = product.quantity.toString()
                updateQuantityButtons(product, binding)
                // Re-enable the add button
                binding.addImv.isEnabled = true
                binding.addImv.alpha = 1F
            }

            binding.removeImv.setOnClickListener {
                // Remove sets quantity to 0 and reports isDelete true. The product stays in
                // `productList` here.
                product.quantity = 0
                listener(product, true, false, 1)
            }

            // Out of stock takes priority. The quantity text shows "0" while `product.quantity`
            // keeps its value, and only remove is offered.
            if (product.isOutOfStock) {
                binding.outOfStockTag.visibility = View.VISIBLE
                binding.maxQuantityTag.visibility = View.GONE
                binding.addImv.isEnabled = false
                binding.addImv.alpha = 0.5F
                binding.productNameTv.alpha = 0.5F
                binding.priceTv.alpha = 0.5F
                binding.oldPriceTv.alpha = 0.5F
                binding.quantityTv.text = "0"
                binding.subImv.setInvisible()
                binding.removeImv.setVisible()
            } else if (product.isProductQuantityCapped && product.quantity == product.productQuantityCap) {
                binding.outOfStockTag.visibility = View.GONE
                binding.maxQuantityTag.visibility = View.VISIBLE
                binding.addImv.isEnabled = false
                binding.addImv.alpha = 0.5F
                binding.productNameTv.alpha = 1F
                binding.priceTv.alpha = 1F
                binding.oldPriceTv.alpha = 1F
            } else {
                binding.outOfStockTag.visibility = View.GONE
                binding.maxQuantityTag.visibility = View.GONE
                binding.addImv.isEnabled = true
                binding.addImv.alpha = 1F
                binding.productNameTv.alpha = 1F
                binding.priceTv.alpha = 1F
                binding.oldPriceTv.alpha = 1F
                updateQuantityButtons(product, binding)
            }
        }
    }




    /**
     * This opens the bottom sheet for larger quantities and applies its result to the same product
     * and row binding.
     */
    private fun showQuantityDialog(product: CartProduct, mContext: Context, binding: ItemProductCartBinding) {
        val cartFragment = AddingMoreQuantityBottomSheetDialog(
            object : AddMoreQuantityListener {
                override fun onProductQuantityChanged(
                    newQty: Int,
                    addWithQuantity: Int,
                    userChangedQty: Boolean,
                    sourceName: String
                ) {
                    // Delta is always the absolute difference, and `increment` gives the
                    // direction. For example, old 12 and new 8 give delta 4 with increment false.
                    // An unchanged value still calls the listener, with delta 0 and increment
                    // true.
                    var quantityDelta = 0
                    var increment = true
                    if (product.isProductQuantityCapped) {
                        // Below the cap, the new value is taken and add stays enabled. A value at
                        // or above the cap is clamped. For example, cap 20 with old 12 and new 25
                        // stores 20 and reports delta 8 as an increment, and add is disabled.
                        if (newQty < product.productQuantityCap){
                            val oldQuantity = product.quantity
                            product.quantity = newQty
                            binding.quantityTv.text = product.quantity.toString()
                            // The price text is rebuilt from the first unit's `itemPrice` and the
                            // new quantity, replacing what `bindPriceViews` set.
                            binding.priceTv.text = FormatUtils.formatPriceWithFallback(product.packingUnits?.get(0)?.itemPrice, product.quantity)
                            quantityDelta = if (oldQuantity > newQty){
                                oldQuantity - newQty
                            }else{
                                newQty - oldQuantity
                            }
                            increment = oldQuantity <= newQty
                            listener(product, false, increment, quantityDelta)
                            binding.addImv.isEnabled = true
                            binding.addImv.alpha = 1F
                        }else{
                            val oldQuantity = product.quantity
                            product.quantity = product.productQuantityCap
                            quantityDelta = if (oldQuantity > product.quantity){
                                oldQuantity - product.quantity
                            }else{
                                product.quantity - oldQuantity
                            }
                            increment = oldQuantity <= product.quantity
                            binding.quantityTv.text = product.quantity.toString()
                            binding.priceTv.text = FormatUtils.formatPriceWithFallback(product.packingUnits?.get(0)?.itemPrice, product.quantity)
                            listener(product, false, increment, quantityDelta)
                            binding.addImv.isEnabled = false
                            binding.addImv.alpha = 0.5F
                        }
                    } else {
                        // Without a cap, add is always re-enabled because only the 1000 limit
                        // applies.
                        binding.addImv.isEnabled = true
                        binding.addImv.alpha = 1F
                        // 1000 is the upper limit for uncapped products. A request of 1500 with
                        // old 12 stores 1000 and reports delta 988 as an increment.
                        if (newQty <= 1000){
                            val oldQuantity = product.quantity
                            product.quantity = newQty
                            quantityDelta = if (oldQuantity > newQty){
                                oldQuantity - newQty
                            }else{
                                newQty - oldQuantity
                            }
                            increment = oldQuantity <= newQty
                            binding.quantityTv.text = product.quantity.toString()
                            binding.priceTv.text = FormatUtils.formatPriceWithFallback(product.packingUnits?.get(0)?.itemPrice, product.quantity)
                            listener(product, false, increment, quantityDelta)
                        }else{
                            val oldQuantity = product.quantity
                            product.quantity = 1000
                            quantityDelta = if (oldQuantity > product.quantity){
                                oldQuantity - product.quantity
                            }else{
                                product.quantity - oldQuantity
                            }
                            increment = oldQuantity <= product.quantity
                            binding.quantityTv.text = product.quantity.toString()
                            binding.priceTv.text = FormatUtils.formatPriceWithFallback(product.packingUnits?.get(0)?.itemPrice, product.quantity)
                            listener(product, false, increment, quantityDelta)
                        }
                    }
                }

                // This pairs with the disable on tap: the add button becomes usable again once the
                // sheet's view is gone, whatever was chosen.
                override fun onDialogViewDestroyed() {
                    binding.addImv.isEnabled = true // Re-enable the add button once the dialog is gone
                }
            },
            "cart"
        )
        // The current quantity is passed under "product_quantity" so the sheet can start from it.
        val bundle = Bundle().apply { putInt("product_quantity", product.quantity) }
        cartFragment.arguments = bundle
        // Nothing is shown while the host activity is finishing. The cast below needs the row's
        // context to be an AppCompatActivity.
        if (mContext is Activity && mContext.isFinishing) return
        cartFragment.show((mContext as AppCompatActivity).supportFragmentManager, cartFragment.tag)
    }

}
