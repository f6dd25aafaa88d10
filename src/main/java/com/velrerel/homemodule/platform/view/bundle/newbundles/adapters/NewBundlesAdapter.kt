/*
 * Binds bundle cards and runs their cart stepper: each bind fills name, price, discount and stock
 * state, then attaches click handlers that capture the bound NewBundleVersion. The handlers change
 * that item's quantity in place, update the quantity text and report the change, with the screen
 * name, to the cart interaction listener. A card starts with a single add button; the first add
 * hides it and reveals the plus/minus layout, and decrementing from 1 reverses that. Plus clicks
 * at quantities of 10 or more open a bottom sheet whose listener clamps the chosen quantity to the
 * item's stock.
 */
package com.velrerel.homemodule.platform.view.bundle.newbundles.adapters

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.homeres.LayoutIds
import app.homeres.ViewIds
import app.loadmore.OfferAdapterModule
import app.res.ColorRes2
import app.res.ResourceIdTable
import app.settings3.StockStatus
import app.util.FormatUtils
import app.util.ToastUtil
import app.util.setBindingGone
import app.util.setBindingVisible
import app.util.setGone
import app.util.setVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velrerel.basemodule.base.platform.view.DataBindBaseViewHolder
import com.velrerel.homemodule.databinding.LayoutNewBundleItemBinding
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.bundle.NewBundleVersion
import com.velrerel.talabatbase.platform.view.AddMoreQuantityListener
import com.velrerel.talabatbase.platform.view.AddingMoreQuantityBottomSheetDialog
import com.velrerel.talabatbase.platform.view.ProductCartInteractionListener

/**
 * This is the adapter that corresponds the bundle cards, which will have a product bundle arrangement
 * and information such as bundle name, price, and product quantity.
 * @param currency - currency shown next to the prices
 * @param sourceName - the screen name where the user is interacting
 * @param onItemClickListener - a callback invoked when a bundle is clicked
 * @param outOfStockListener - a callback invoked with the item position when a bundle is out of stock
 * @param cartInteractionListener - an interface that acts as a callback when the user interacts with the cart
 */
class NewBundlesAdapter constructor(
        private val currency: String,
        private val cartInteractionListener: ProductCartInteractionListener,
        private val sourceName: String,
        private val outOfStockListener: (Int) -> Unit,
        private val onItemClickListener: (NewBundleVersion) -> Unit,
) :
        BaseQuickAdapter<NewBundleVersion, DataBindBaseViewHolder>(LayoutIds.layoutNewBundleItem),
        OfferAdapterModule {

    /**
     * Runs on every bind of a recycled row, so each price branch sets visibility of the currency,
     * old-price and discount views itself.
     */
    override fun convert(holder: DataBindBaseViewHolder, item: NewBundleVersion) {
        val binding = holder.dataBindings as LayoutNewBundleItemBinding
        // Stepper views are looked up by id rather than through the binding; only the plus and
        // minus buttons are used with null-safe calls.
        val plusButton = holder.itemView.findViewById<AppCompatImageView>(ViewIds.increaseQuantityButton)
        val minusButton = holder.itemView.findViewById<AppCompatImageView>(ViewIds.decreaseQuantityButton)
        val quantityText = holder.itemView.findViewById<AppCompatTextView>(ViewIds.quantityTextView)

        val bundle = item
        binding.bundleProductsView.setBundleProducts(bundle.bundleProducts, bundle.bundleImage)

        // The first add button is enabled only when a bundle price exists; a NOT_AVAILABLE_BUNDLE
        // status below disables it as well.
        binding.firstAddButton.isEnabled = bundle.bundlePrice != null

        binding.bundleNameTxt.text = bundle.bundleName
        binding.bundlePriceCurrency.text = currency

        if (bundle.bundlePrice == null) {
            binding.bundlePriceTxt.text = context.getString(ResourceIdTable.priceUnavailable)
            binding.bundlePriceTxt.setTextColor(
                    ContextCompat.getColor(context, ColorRes2.unavailablePriceColor))
            setGone(binding.bundlePriceCurrency)
            setGone(binding.bundleInsteadOfTxt)
            setGone(binding.bundleOldPriceTextView)
            setGone(binding.bundleDiscountValueTxt)
        } else {
            setVisible(binding.bundlePriceCurrency)
            setGone(binding.bundleInsteadOfTxt)
            setVisible(binding.bundleOldPriceTextView)
            setVisible(binding.bundleDiscountValueTxt)
            binding.bundlePriceTxt.setTextColor(
                    ContextCompat.getColor(context, ColorRes2.bundlePriceColor))

            val price: Double = bundle.bundlePrice ?: 0.00
            binding.bundlePriceTxt.text = FormatUtils.formatPrice(price)
            binding.bundlePriceCurrency.text = currency

            binding.bundleOldPriceTextView.paintFlags = binding.bundleOldPriceTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            val originalPrice: Double = bundle.originalPrice ?: 0.00
            binding.bundleOldPriceTextView.text = FormatUtils.formatPrice(originalPrice)
            // Even with a price, the old price shows only when an original price exists, and the
            // discount branch below can hide it again.
            binding.bundleOldPriceTextView.visibility = if (bundle.originalPrice == null) View.GONE else View.VISIBLE

            // A positive discount shows the discount prefix, the formatted discount and the
            // currency separated by spaces; zero or negative hides both the old price and the
            // discount text.
            if (bundle.discount > 0) {
                val save = context.getString(ResourceIdTable.discountPrefix)
                binding.bundleDiscountValueTxt.text = "$save ${FormatUtils.formatPrice(bundle.discount)} $currency"
            } else {
                setGone(binding.bundleOldPriceTextView)
                setGone(binding.bundleDiscountValueTxt)
            }
        }

        quantityText.text = bundle.quantity.toString()
        // Any other status id leaves the add buttons and the out-of-stock label as they are.
        when (bundle.outOfStockStatusId) {
            StockStatus.IN_STOCK.statusId() -> {
                // Quantity above zero shows the stepper; zero shows the single add button.
                updateAddButtons(bundle.quantity, binding)
                setGone(binding.outOfStockTv)
            }
            StockStatus.NOT_AVAILABLE_BUNDLE.statusId() -> {
                binding.firstAddButton.isEnabled = false
                setVisible(binding.outOfStockTv)
                setGone(binding.bundleDiscountValueTxt)
            }
        }

        // Listeners are reattached on each bind so they capture this bundle rather than one from
        // an earlier use of the row.
        holder.itemView.setOnClickListener { onItemViewClicked(this, bundle, it) }

        binding.firstAddButton.setOnClickListener { onAddToCartClicked(bundle, binding, binding, quantityText, this, holder, it) }

        plusButton?.setOnClickListener { onPlusClicked(plusButton, bundle, quantityText, this, holder, it) }

        minusButton?.setOnClickListener { onMinusClicked(bundle, quantityText, binding, binding, this, it) }
    }

    /**
     * Opens the bottom sheet seeded with the current quantity under the product_quantity argument
     * key; the context must be an AppCompatActivity or the cast throws ClassCastException.
     */
    private fun showQuantityDialog(version: NewBundleVersion, context: Context, view: View) {
        val dialog = AddingMoreQuantityBottomSheetDialog(
                QuantityChangeListener(view, version, this), sourceName)
        val args = Bundle()
        args.putInt("product_quantity", version.quantity)
        dialog.arguments = args
        dialog.show((context as AppCompatActivity).supportFragmentManager, dialog.tag)
    }

    /**
     * Applies quantities chosen in the bottom sheet to one bundle and its row view.
     */
    private class QuantityChangeListener(
            private val view: View,
            private val version: NewBundleVersion,
            private val adapter: NewBundlesAdapter,
    ) : AddMoreQuantityListener {

        /**
         * Re-enables the plus button that onPlusClicked disabled before opening the dialog.
         */
        override fun onDialogViewDestroyed() {
            view.findViewById<AppCompatImageView>(ViewIds.increaseQuantityButton).isEnabled = true
        }

        /**
         * Reports the absolute quantity change with a direction flag; equal old and new values
         * count as an increment of 0.
         */
        override fun onProductQuantityChanged(
                newQuantity: Int,
                startValue: Int,
                isFromSelectAll: Boolean,
                sourceName: String,
        ) {
            val qtvText = view.findViewById<AppCompatTextView>(ViewIds.quantityTextView)
            // Within stock the chosen value is taken as is; for example, going from 12 to 8
            // reports a decrement of 4.
            if (newQuantity <= version.stock) {
                val oldQuantity = version.quantity
                version.quantity = newQuantity
                val changedQuantity = if (oldQuantity > newQuantity) oldQuantity - newQuantity else newQuantity - oldQuantity
                val isIncrement = oldQuantity <= newQuantity
                qtvText.text = version.quantity.toString()
                adapter.cartInteractionListener.onProductQuantityChanged(Product(version), isIncrement, sourceName, changedQuantity)
            } else {
                // Example: quantity 12, stock 15, chosen 20: a stock-limit toast shows, quantity
                // becomes 15, and the listener gets increment true with change 3, followed by an
                // out-of-stock notice.
                ToastUtil.showShort(adapter.context, adapter.context.getString(ResourceIdTable.stockLimitReached))

                val oldQuantity = version.quantity
                version.quantity = version.stock
                val changedQuantity =
                        if (oldQuantity > version.quantity) oldQuantity - version.quantity
                        else version.quantity - oldQuantity
                val isIncrement = oldQuantity <= version.quantity
                qtvText.text = version.quantity.toString()
                adapter.cartInteractionListener.onProductQuantityChanged(Product(version), isIncrement, sourceName, changedQuantity)

                adapter.cartInteractionListener.isProductOutOfStock(Product(version), false, sourceName)
            }
        }
    }

    /**
     * Delegates the whole-card tap to invokeItemClickListener.
     */
    private fun onItemViewClicked(
            adapter: NewBundlesAdapter,
            item: NewBundleVersion,
            view: View,
    ) {
        adapter.invokeItemClickListener(item)
    }

    /**
     * First add: below stock it hides the single button, shows the stepper and adds one; at or
     * above stock it passes the row's adapter position to the out-of-stock callback instead.
     */
    private fun onAddToCartClicked(
            item: NewBundleVersion,
            itemBinding: LayoutNewBundleItemBinding,
            binding: LayoutNewBundleItemBinding,
            quantityText: AppCompatTextView,
            adapter: NewBundlesAdapter,
            holder: DataBindBaseViewHolder,
            view: View,
    ) {
        // Add to cart logic is here!!
        if (item.quantity < item.stock) {
            itemBinding.firstAddButton.visibility = View.GONE
            setBindingVisible(binding.addToCartLayout)
            item.quantity += 1
            quantityText.text = item.quantity.toString()
            // This three-argument call passes no change amount, unlike the dialog path.
            adapter.cartInteractionListener.onProductQuantityChanged(Product(item), true, adapter.sourceName)
        } else {
            adapter.outOfStockListener.invoke(holder.bindingAdapterPosition)
        }
    }

    /**
     * Example: with stock 20, quantity 9 becomes 10 directly, while quantity 10 opens the quantity
     * dialog instead.
     */
    private fun onPlusClicked(
            plusButton: AppCompatImageView,
            item: NewBundleVersion,
            quantityText: AppCompatTextView,
            adapter: NewBundlesAdapter,
            holder: DataBindBaseViewHolder,
            view: View,
    ) {
        // Disabled first so repeated taps do nothing; every path re-enables it except the dialog
        // path, where QuantityChangeListener.onDialogViewDestroyed does so.
        plusButton.isEnabled = false
        if (item.quantity < item.stock) {
            val oldQuantity = item.quantity
            if (oldQuantity < 10) {
                item.quantity += 1
                quantityText.text = item.quantity.toString()
                adapter.cartInteractionListener.onProductQuantityChanged(Product(item), true, adapter.sourceName)
                plusButton.isEnabled = true
            } else {
                adapter.showQuantityDialog(item, adapter.context, holder.itemView)
            }
        } else {
            // At the stock limit the quantity stays unchanged, a toast shows and the cart listener
            // gets an out-of-stock notice.
            plusButton.isEnabled = true
            val text = adapter.context.getString(ResourceIdTable.outOfStockMessage)
            ToastUtil.showShort(adapter.context, text)
            adapter.cartInteractionListener.isProductOutOfStock(Product(item), false, adapter.sourceName)
        }
    }

    /**
     * Example: quantity 3 becomes 2; quantity 1 or less becomes 0 and the card returns to the
     * single add button. The cart listener gets a decrement in both cases.
     */
    private fun onMinusClicked(
            item: NewBundleVersion,
            quantityText: AppCompatTextView,
            itemBinding: LayoutNewBundleItemBinding,
            binding: LayoutNewBundleItemBinding,
            adapter: NewBundlesAdapter,
            view: View,
    ) {
        var oldQuantity = item.quantity
        if (oldQuantity > 1) {
            oldQuantity -= 1
            item.quantity = oldQuantity
            quantityText.text = item.quantity.toString()
        } else {
            // visibility back to original state, therefore visible
            itemBinding.firstAddButton.visibility = View.VISIBLE
            setBindingGone(binding.addToCartLayout)
            item.quantity = 0
        }
        adapter.cartInteractionListener.onProductQuantityChanged(Product(item), false, adapter.sourceName)
    }

    /**
     * Forwards a card tap to the constructor's click callback.
     */
    private fun invokeItemClickListener(bundleItem: NewBundleVersion) = onItemClickListener.invoke(bundleItem)

    /**
     * This function determines the visibility and behavior of add-to-cart buttons for a particular item
     * based on its quantity. It modifies the visibility of the buttons accordingly.
     *
     * @param quantity is the current quantity of the item that is being added to the cart.
     * */
    private fun updateAddButtons(quantity: Int, binding: LayoutNewBundleItemBinding) {
        // Called only from the IN_STOCK branch of convert; a quantity of 0 or below counts as not
        // yet added.
        if (quantity > 0) {
            setGone(binding.firstAddButton)
            setBindingVisible(binding.addToCartLayout)
        } else {
            setVisible(binding.firstAddButton)
            setBindingGone(binding.addToCartLayout)
        }
    }
}
