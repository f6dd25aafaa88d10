/*
 * Binds each product row of a search list used while editing an order: image, price, discount and
 * upcoming-price countdown, packing unit details, stock status, and the cart controls (first add
 * button, plus, minus, remove). Taps change the bound Product's quantity and selected unit in
 * place and report every change through cartInteractionListener with sourceName. A single-unit
 * product is incremented inline. A product with several units opens a units bottom sheet, and its
 * result is written back into the adapter data by position. At ten or more, the plus button opens
 * a quantity sheet whose result comes back through AddQuantityListener.
 */
package com.velrerel.orderhistory.platform.view.editorder

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.settings3.BundleType
import app.cart.utils.ProductTagsBinder
import app.loadmore.OfferAdapterModule
import app.util.FormatUtils
import app.util.ToastUtil
import app.util.setBindingGone
import app.util.setBindingVisible
import app.util.setGone
import app.util.setInvisible
import app.util.setVisible
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.velrerel.basemodule.base.platform.view.DataBindBaseViewHolder
import com.velrerel.basemodule.base.platform.view.custom.UpcomingPriceCountDownView
import com.velrerel.basemodule.utility.ProductOutOfStockStatus
import com.velrerel.orderhistory.R
import com.velrerel.orderhistory.databinding.LayoutSearchProductItemBinding
import com.velrerel.orderhistory.platform.view.editorder.v2.SearchProductCartInteractionListener
import com.velrerel.talabatbase.core.models.PackingUnit
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.platform.view.AddMoreQuantityListener
import com.velrerel.talabatbase.platform.view.AddingMoreQuantityBottomSheetDialog
import com.velrerel.talabatbase.platform.view.ProductPackingUnitsListener
import com.velrerel.talabatbase.utility.ProductsUtils
import marketplace.LoyaltyPointsBinder

/**
 * currency is shown beside every price. isChildPackingUnitPriceEnabled decides whether the child
 * unit price view can appear at all. outOfStockListener is called when the first add button cannot
 * add anything. notifyBackInStockListener is optional; a null value makes the notify button do
 * nothing.
 */
class SearchProductsAdapter(
    private val currency: String,
    private val cartInteractionListener: SearchProductCartInteractionListener,
    private val sourceName: String,
    private val isChildPackingUnitPriceEnabled: Boolean,
    private val notifyBackInStockListener: ((Product, Int) -> Unit)?,
    private val outOfStockListener: (View, Product, Int) -> Unit,
) : BaseMultiItemQuickAdapter<Product, DataBindBaseViewHolder>(),
    OfferAdapterModule
 {
    // Stores the given list itself, not a copy. The units dialog receives whatever list is held
    // when it opens, so this should be set before rows can be tapped.
    fun setExcludedProductsIds(mExcludedProductsIds: ArrayList<Int>) {
        this.excludedProductIds = mExcludedProductsIds
    }

    // Empty by default, so a units dialog opened before setExcludedProductsIds excludes nothing.
    private var excludedProductIds: ArrayList<Int> = arrayListOf()

    init {
        // Only the default product view type gets a layout, and convert casts every row binding to
        // the search item binding.
        addItemType(Product.defaultViewType(), R.layout.layout_search_product_item)
    }

    // Receives the result of the quantity sheet for one row and applies it to that row's product
    // and views through the outer adapter.
    class AddQuantityListener(
        private val binding: LayoutSearchProductItemBinding,
        private val product: Product,
        private val adapter: SearchProductsAdapter
    ) :
        AddMoreQuantityListener {

        override fun onDialogViewDestroyed() {
            // The plus button disables itself before opening this sheet. This callback is what
            // re-enables it once the sheet's view is gone.
            binding.addToCartLayout.plus.isEnabled = true
        }

        override fun onProductQuantityChanged(
            quantity: Int,
            selectedUnitPos: Int,
            isChecked: Boolean,
            sourceName: String
        ) {
            // The limit comes from the currently selected packing unit. With a limit of 15, a
            // choice of 12 is stored as is. A choice of 20 takes the else branch: a toast is
            // shown, the quantity is clamped to 15, and the clamped quantity is reported.
            if (quantity <= product.packingUnits!![product.selectedPackingUnitPosition].maximumAvailableQuantity) {
                product.quantity = quantity
                binding.addToCartLayout.tvCount.text = product.quantity.toString()
                adapter.cartInteractionListener.onProductQuantityChanged(
                    product,
                    true,
                    sourceName
                )
            } else {
                ToastUtil.showShort(
                    adapter.context,
                    adapter.context.getString(R.string.quantity_more_than_available)
                )
                product.quantity =
                    product.packingUnits!![product.selectedPackingUnitPosition].maximumAvailableQuantity
                binding.addToCartLayout.tvCount.text = product.quantity.toString()

                adapter.cartInteractionListener.onProductQuantityChanged(
                    product, true,
                    sourceName
                )
                // Runs only in the clamping branch, after the clamped quantity has already been
                // reported.
                adapter.cartInteractionListener.isProductOutOfStock(
                    product,
                    false
                )
            }
            // Keeps the add button and the minus/remove controls in step with the final quantity.
            adapter.updateCartControls(product.quantity, binding)
        }

    }

    // Runs each time a row is bound or rebound, so every click listener below captures the current
    // item and binding. packingUnits is dereferenced with !! throughout, so a product without
    // units throws here.
    override fun convert(holder: DataBindBaseViewHolder, item: Product) {
        val binding: LayoutSearchProductItemBinding =
            holder.dataBindings as LayoutSearchProductItemBinding
        Glide.with(context).load(item.image).into(binding.ivProduct)
        // -1 means no unit has been chosen yet. The code picks the unit matching defaultUnit, or
        // index 0 when there is no default or it is not in the list.
        if (item.selectedPackingUnitPosition == -1) {
            item.selectedPackingUnitPosition =
                item.packingUnits!!.indexOfFirst { it.id == item.defaultUnit?.id }
            if (item.selectedPackingUnitPosition == -1) {
                item.selectedPackingUnitPosition = 0
            }
        }
        // Resets a stale position to 0. For example, position 3 with only 2 units becomes 0. An
        // empty unit list still fails at the next line.
        if (item.selectedPackingUnitPosition >= item.packingUnits!!.size || item.selectedPackingUnitPosition < 0) {
            item.selectedPackingUnitPosition = 0
        }
        val packingUnit = item.packingUnits!![item.selectedPackingUnitPosition]
        // A unit with no price cannot be added. The activation text replaces the price and unit
        // labels.
        binding.firstAddButton.isEnabled = packingUnit.itemPrice != null
        binding.tvProductTitle.text = item.name
        binding.productPriceUnitLabel.text = currency

        if (packingUnit.itemPrice == null) {
            binding.activationTv.setVisible()
            binding.productPriceTextView.setInvisible()
            binding.productPriceUnitLabel.setInvisible()
            binding.productOldPriceTextView.setGone()
            binding.priceCountdownView.setGone()
            binding.tvChildPrice?.setGone()
        } else {
            binding.activationTv.setInvisible()
            binding.productPriceUnitLabel.setVisible()
            binding.productPriceTextView.setVisible()
            // The countdown considers only the selected unit, not every unit of the product.
            startPriceCountdown(listOf(packingUnit), binding.priceCountdownView)

            ProductsUtils.bindUnitPriceViews(
                context,
                binding.productPriceTextView,
                binding.productOldPriceTextView,
                binding.tvChildPrice,
                item,
                packingUnit,
                currency
            )
            // OR-ing the strike-through flag keeps it idempotent across repeated binds of a
            // recycled view.
            binding.productOldPriceTextView.paintFlags =
                binding.productOldPriceTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // For a non-bundle with a discount at the current quantity, the old price is forced
            // visible. Otherwise the old price is shown only when itemOldPrice is non-null, with
            // 0.0 used as placeholder text.
            if (!item.isBundle && ProductsUtils.hasDiscount(packingUnit, item.quantity)) {
                ProductsUtils.bindUnitPriceViews(
                    context,
                    binding.productPriceTextView,
                    binding.productOldPriceTextView,
                    binding.tvChildPrice,
                    item,
                    packingUnit,
                    currency
                )
                FormatUtils.formatTwoDecimals(ProductsUtils.getDiscountAmount(packingUnit))
                binding.productOldPriceTextView.setVisible()
            } else {
                binding.productOldPriceTextView.text =
                    FormatUtils.formatPrice(packingUnit.itemOldPrice ?: 0.0)
                binding.productOldPriceTextView.isVisible = packingUnit.itemOldPrice != null
            }

            // The child unit price needs the feature flag, a non-bundle, and a non-zero
            // childUnitPrice. setInvisible keeps its space in the layout, while setGone removes
            // it.
            if (isChildPackingUnitPriceEnabled && packingUnit.itemPrice != null) {
                if (!item.isBundle && packingUnit.childUnitPrice != 0.0) binding.tvChildPrice?.setVisible()
                else binding.tvChildPrice?.setInvisible()
            } else binding.tvChildPrice?.setGone()
        }

        // The count text is always refreshed. Cart controls are recomputed only for in-stock
        // items, because every other handled status hides the cart layout below.
        binding.addToCartLayout.tvCount.text = item.quantity.toString()
        if (item.productOutOfStockStatus == ProductOutOfStockStatus.InStock) updateCartControls(
            item.quantity,
            binding
        )

        // True for every bundleType other than DYNAMIC's value, so only dynamic items hide the
        // packing-unit block.
        val isPredefinedBundle = item.bundleType != BundleType.DYNAMIC.value

        if (!isPredefinedBundle) {
            binding.packingUnitLayout.setGone()
        } else {
            binding.packingUnitLayout.setVisible()
            if (packingUnit.actualChildUnitName.isNullOrEmpty()) {
                binding.packingUnitNameTv.setGone()
            } else {
                binding.packingUnitNameTv.setVisible()
                binding.packingUnitNameTv.text = packingUnit.actualChildUnitName
            }
            binding.tvChildUnitQuantity.text = packingUnit.actualChildUnitCount.toString()
        }
        // These branches run after updateCartControls and override its visibility for out-of-stock
        // states. WillNotify shows a disabled grey notify button. NotAvailableBundle shows the add
        // button but disables it.
        when (item.productOutOfStockStatus) {
            is ProductOutOfStockStatus.InStock -> {
                binding.notifyMeButton.setGone()
                binding.showAlternativesButton.setGone()
            }

            is ProductOutOfStockStatus.HaveAlternatives -> {
                binding.firstAddButton.setGone()
                binding.notifyMeButton.setGone()
                binding.showAlternativesButton.setVisible()
                binding.addToCartLayout.setBindingGone()
            }

            is ProductOutOfStockStatus.HaveNotAlternatives -> {
                binding.firstAddButton.setGone()
                binding.showAlternativesButton.setGone()
                binding.notifyMeButton.setVisible()
                binding.addToCartLayout.setBindingGone()
                binding.notifyMeButton.isEnabled = true
                binding.notifyMeButton.setTextColor(ContextCompat.getColor(context, R.color.blue_text))
                binding.notifyMeButton.text = context.getString(R.string.notify_me)
            }

            is ProductOutOfStockStatus.WillNotify -> {
                binding.firstAddButton.setGone()
                binding.showAlternativesButton.setGone()
                binding.notifyMeButton.setVisible()
                binding.addToCartLayout.setBindingGone()
                binding.notifyMeButton.isEnabled = false
                binding.notifyMeButton.setTextColor(ContextCompat.getColor(context, R.color.gray_text))
                binding.notifyMeButton.text = context.getString(R.string.notified)
            }

            is ProductOutOfStockStatus.NotAvailableBundle -> {
                binding.firstAddButton.setVisible()
                binding.showAlternativesButton.setGone()
                binding.notifyMeButton.setGone()
                binding.addToCartLayout.setBindingGone()
                binding.firstAddButton.isEnabled = false
            }

            else -> {}
        }


        // There are four outcomes. A single-unit product below its limit goes from its current
        // quantity to one more (typically 0 to 1) and shows the remove icon. A single-unit product
        // at its limit reports out of stock. A multi-unit product opens the units dialog if
        // modifyMaxAvailableQuantity finds stock; otherwise it reports out of stock.
        binding.firstAddButton.setOnClickListener {
            if (item.packingUnits!!.size == 1 && item.quantity < item.packingUnits!![item.selectedPackingUnitPosition].maximumAvailableQuantity) {
                binding.firstAddButton.visibility = View.GONE
                binding.addToCartLayout.setBindingVisible()
                item.quantity += 1
                binding.addToCartLayout.tvCount.text = item.quantity.toString()
                binding.addToCartLayout.cartRemoveImg.setVisible()
                binding.addToCartLayout.cartMinusTextView.setGone()
                cartInteractionListener.onProductQuantityChanged(item, true, sourceName)
            } else if (item.packingUnits!!.size == 1) {
                outOfStockListener(binding.root, item, holder.adapterPosition)
            } else if (modifyMaxAvailableQuantity(item)) {
                // The dialog result is written back to the data index returned by getItemPosition
                // at the moment the dialog opens.
                showUnitsDialog(item, context, getItemPosition(item))
            } else {
                outOfStockListener(binding.root, item, holder.adapterPosition)
            }
        }

        binding.addToCartLayout.plus.setOnClickListener {
            // Disabled so repeated taps cannot double-increment. It is re-enabled on the inline
            // path, on the limit path, or by AddQuantityListener.onDialogViewDestroyed when the
            // sheet opens.
            binding.addToCartLayout.plus.isEnabled = false
            if (item.quantity < item.packingUnits!![item.selectedPackingUnitPosition].maximumAvailableQuantity) {

                // Below 10 the quantity changes inline. For example, 1 becomes 2 and the remove
                // icon is swapped for the minus sign. At 10 or more, the quantity sheet takes over
                // and the button stays disabled until the sheet closes.
                if (item.quantity < 10) {
                    if (item.quantity == 1) {
                        binding.addToCartLayout.cartRemoveImg.setGone()
                        binding.addToCartLayout.cartMinusTextView.setVisible()
                    }
                    item.quantity += 1
                    binding.addToCartLayout.tvCount.text = item.quantity.toString()
                    cartInteractionListener.onProductQuantityChanged(item, true, sourceName)
                    binding.addToCartLayout.plus.isEnabled = true
                } else {
                        showQuantityDialog(item, context, binding)
                }
            } else {
                binding.addToCartLayout.plus.isEnabled = true
                ToastUtil.showShort(
                    context,
                    context.getString(R.string.product_out_of_stock_error_one)
                )
                cartInteractionListener.isProductOutOfStock(
                    item,
                    false
                )
            }
        }

        // Decrements only above 1. Reaching 1 brings back the remove icon. The listener is
        // notified even when the quantity was already 1 and nothing changed.
        binding.addToCartLayout.cartMinusTextView.setOnClickListener {
            if (item.quantity > 1) {
                item.quantity -= 1
                if (item.quantity == 1) {
                    binding.addToCartLayout.cartRemoveImg.setVisible()
                    binding.addToCartLayout.cartMinusTextView.setGone()
                }
                binding.addToCartLayout.tvCount.text = item.quantity.toString()
            }
            cartInteractionListener.onProductQuantityChanged(item, false, sourceName)
        }

        // Removal resets the quantity to 0 and returns the row to its first add button state.
        binding.addToCartLayout.cartRemoveImg.setOnClickListener {
            binding.firstAddButton.setVisible()
            binding.addToCartLayout.setBindingGone()
            item.quantity = 0
            binding.addToCartLayout.tvCount.text = item.quantity.toString()
            cartInteractionListener.onProductQuantityChanged(item, false, sourceName)
        }
        binding.notifyMeButton.setOnClickListener {
            notifyBackInStockListener?.invoke(item, holder.bindingAdapterPosition)
        }

        binding.showAlternativesButton.setOnClickListener {
            cartInteractionListener.navigateToSkuAlternatives(item)
        }

        // Tags and loyalty points are rebound on every bind, using the item's current stock
        // status.
        ProductTagsBinder.bindTags(
            binding.tagsRecyclerView,
            item.displayTags,
            item.productOutOfStockStatus
        )

        LoyaltyPointsBinder(binding.tagsView.root, item, context).render()
    }

    // Shows the countdown only for a positive time to the soonest upcoming price, and hides it
    // again when the countdown finishes. A null or non-positive value hides it but keeps its
    // layout space.
    private fun startPriceCountdown(
        packingUnits: List<PackingUnit>,
        priceCountdownView: UpcomingPriceCountDownView
    ) {
        val millis = ProductsUtils.getSoonestUpcomingMillis(packingUnits)
        if (millis != null && millis > 0) {
            priceCountdownView.setVisible()
            priceCountdownView.startCountDown(millis) {
                priceCountdownView.setInvisible()
            }
        } else priceCountdownView.setInvisible()
    }

    // The context must be an AppCompatActivity, or the cast throws when the dialog is shown. The
    // position captured here is used by updateItemQuantity.
    private fun showUnitsDialog(product: Product, context: Context, position: Int) {
        val dialog = ProductUnitsBottomSheetDialog(object : ProductPackingUnitsListener {
            override fun onProductQuantityChanged(
                quantity: Int,
                selectedUnitPos: Int,
                isChecked: Boolean,
                sourceName: String
            ) {
                updateItemQuantity(quantity, selectedUnitPos, position)
            }
        }, sourceName, excludedProductIds)
        val bundle = Bundle()
        bundle.putParcelableArrayList("units_list", buildUnitProducts(product))
        dialog.arguments = bundle
        dialog.show((context as AppCompatActivity).supportFragmentManager, dialog.tag)
    }

    // Builds one Product per packing unit, each with quantity 0 and its own unit index. For
    // example, three units yield entries with positions 0, 1 and 2.
    private fun buildUnitProducts(product: Product): java.util.ArrayList<Product> {
        val unitProducts = java.util.ArrayList<Product>()
        product.packingUnits!!.forEachIndexed { index, _ ->
            val unitProduct = Product(product, Product.defaultViewType())
            unitProduct.quantity = 0
            unitProduct.selectedPackingUnitPosition = index
            unitProducts.add(unitProduct)
        }
        return unitProducts
    }

    // Any positive quantity hides the add button. A quantity of 1 shows the remove icon, and more
    // than 1 shows the minus sign. A quantity of 0 or less shows the add button again.
    private fun updateCartControls(
        quantity: Int,
        binding: LayoutSearchProductItemBinding
    ) {
        if (quantity > 0) {
            binding.firstAddButton.setGone()
            binding.addToCartLayout.setBindingVisible()
            if (quantity == 1) {
                binding.addToCartLayout.cartRemoveImg.setVisible()
                binding.addToCartLayout.cartMinusTextView.setGone()
            } else if (quantity > 1) {
                binding.addToCartLayout.cartMinusTextView.setVisible()
                binding.addToCartLayout.cartRemoveImg.setGone()
            }
        } else {
            binding.firstAddButton.setVisible()
            binding.addToCartLayout.setBindingGone()
        }
    }

    // Passes the current quantity to the sheet as its starting value. Its listener is bound to
    // this row's binding and item.
    private fun showQuantityDialog(
        item: Product,
        context: Context,
        binding: LayoutSearchProductItemBinding
    ) {

            val dialog = AddingMoreQuantityBottomSheetDialog(
                AddQuantityListener(binding, item, this),
                sourceName
            )
            val bundle = Bundle()
            bundle.putInt("product_quantity", item.quantity)
            dialog.arguments = bundle
            dialog.show((context as AppCompatActivity).supportFragmentManager, dialog.tag)
    }

    // Sums the available quantities of the packing units, stopping once the total is positive
    private fun modifyMaxAvailableQuantity(product: Product): Boolean {
        var quantity = 0
        for (indexedUnit in product.packingUnits!!.withIndex()) {
            quantity += indexedUnit.value.maximumAvailableQuantity
            if (quantity > 0) break
        }
         // For units with limits [0, 0, 4], the total becomes 4 and the method returns true. For
         // [0, 0], the total is 0 and it returns false.
         return quantity != 0
    }

    // Applies the units dialog result to the row at the captured position. A quantity of 0 also
    // resets the unit to 0. Otherwise both the unit and the quantity are stored, then the row is
    // rebound and the change reported.
    private fun updateItemQuantity(
        quantity: Int,
        selectedUnitPos: Int,
        position: Int
    ) {
        try {
        if (quantity == 0){
            data[position].selectedPackingUnitPosition = 0
            data[position].quantity = 0
        } else{
            data[position].selectedPackingUnitPosition = selectedUnitPos
            data[position].quantity = quantity
        }

        notifyItemChanged(position)
        cartInteractionListener.onProductQuantityChanged(data[position], true, sourceName)
        } catch (indexError: Exception) {
            return
        }
    }
}
