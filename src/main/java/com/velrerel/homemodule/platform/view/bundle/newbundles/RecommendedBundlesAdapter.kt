/*
 * Shows a list of bundles as cards, each with an image, name, price and a quantity stepper, and
 * turns taps on a card into cart changes. setItems replaces the list, and onBindViewHolder hands
 * each bundle to the holder's bind, which fills the views and installs click handlers. Those
 * handlers change the quantity field of the NewBundleVersion objects directly, so the list itself
 * holds the quantities shown. Each change is reported to the cart listener together with
 * sourceName. Once the quantity reaches 10, further additions go through a bottom sheet opened by
 * showQuantityDialog.
 */
package com.velrerel.homemodule.platform.view.bundle.newbundles

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.velrerel.homemodule.databinding.LayoutAddSimilarBundleToCartBinding
import com.velrerel.homemodule.databinding.LayoutSimilarBundleItemBinding
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.bundle.NewBundleVersion
import com.velrerel.talabatbase.platform.view.AddMoreQuantityListener
import com.velrerel.talabatbase.platform.view.AddingMoreQuantityBottomSheetDialog
import com.velrerel.talabatbase.platform.view.ProductCartInteractionListener
import com.velrerel.utility.makeGone
import com.velrerel.utility.makeVisible

import utils.CurrencyFormatter
import utils.ToastUtils

import resources.ColorRes
import resources.DrawableRes
import resources.StringRes

import layouts.LayoutRes

/**
 * cartInteractionListener receives every add, remove and out-of-stock report, sourceName is passed
 * along with each of them, and onItemClickListener receives the tapped bundle and its adapter
 * position.
 */
class RecommendedBundlesAdapter(
    private val cartInteractionListener: ProductCartInteractionListener,
    private val sourceName: String,
    private val onItemClickListener: (bundle: NewBundleVersion, position: Int) -> Unit
) :
    RecyclerView.Adapter<RecommendedBundlesAdapter.SimilarBundlesViewHolder>() {

    /**
     * Replaced as a whole by setItems. Its elements are mutated in place by the click handlers, so
     * a rebind shows the quantities the user already picked.
     */
    private var items: List<NewBundleVersion> = ArrayList()

    /**
     * Declared inner so that its handlers can reach the adapter's listener, sourceName and
     * showQuantityDialog.
     */
    inner class SimilarBundlesViewHolder(private val binding: LayoutSimilarBundleItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val context = itemView.context
        // Holders are recycled, so every visibility, color and listener is set on each call, in
        // both branches, rather than relying on the state a previous bundle left behind.
        fun bind(bundleItem: NewBundleVersion) {
            binding.run {
                Glide.with(context)
                    .load(bundleItem.bundleImage)
                    .placeholder(DrawableRes.bundle_placeholder)
                    .into(ivBundleImage)
                // A bundle without a price gets a disabled price button, so the add-from-price
                // click below does not run for it.
                flPrice.isEnabled = bundleItem.bundlePrice != null
                tvBundleName.text = bundleItem.bundleName
                bundlePriceUnitLabel.text = bundleItem.currency

                // The unit label and the old price are hidden here and shown again in the else
                // branch, because a recycled holder may carry either state.
                if (bundleItem.bundlePrice == null) {
                    tvPriceNew.text = context.getString(StringRes.price_unavailable)
                    tvPriceNew.setTextColor(ContextCompat.getColor(context, ColorRes.unavailable_price_text))
                    bundlePriceUnitLabel.makeGone()
                    bundleOldPriceTextView.makeGone()
                } else {
                    bundlePriceUnitLabel.makeVisible()
                    bundleOldPriceTextView.makeVisible()
                    tvPriceNew.setTextColor(
                        ContextCompat.getColor(context, ColorRes.price_text)
                    )
                    tvPriceNew.text = CurrencyFormatter.format(bundleItem.bundlePrice ?: 0.0)
                    // The strike-through flag is OR-ed into the existing flags so the other paint
                    // settings on the view are kept.
                    bundleOldPriceTextView.paintFlags = bundleOldPriceTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    // If originalPrice is null the text is still built from 0.0, but the
                    // visibility set just below hides the view. The old price therefore appears
                    // only when a real original price exists.
                    bundleOldPriceTextView.text = "${
                        CurrencyFormatter.format(
                            bundleItem.originalPrice ?: 0.0
                        )
                    } ${bundleItem.currency}"
                    bundleOldPriceTextView.visibility =
                        if (bundleItem.originalPrice != null) View.VISIBLE else View.GONE
                }

                addToCartLayout.tvQuantity.text = bundleItem.quantity.toString()
                // A quantity of 0 shows the price button; any positive quantity shows the stepper
                // instead.
                if (bundleItem.quantity > 0) {
                    flPrice.visibility = View.GONE
                    addToCartLayout.root.visibility = View.VISIBLE
                } else {
                    flPrice.visibility = View.VISIBLE
                    addToCartLayout.root.visibility = View.GONE
                }

                // bindingAdapterPosition is read when the tap happens, not at bind time, so it
                // reflects where the holder currently sits.
                itemView.setOnClickListener {
                    notifyItemClicked(it, bundleItem, bindingAdapterPosition)
                }

                // This is the first addition, made from the price button. With quantity 0 and
                // stock 3, the card switches to the stepper, the quantity becomes 1 and an
                // addition is reported. With stock 0, only the toast is shown.
                flPrice.setOnClickListener {
                    if (bundleItem.quantity < bundleItem.stock) {
                        flPrice.visibility = View.GONE
                        addToCartLayout.root.visibility = View.VISIBLE
                        bundleItem.quantity = bundleItem.quantity + 1
                        addToCartLayout.tvQuantity.text = bundleItem.quantity.toString()
                        cartInteractionListener.addOrRemoveProductFromCart(
                            product = Product(bundleItem),
                            isAdding = true,
                            sourceName = sourceName
                        )
                    } else {
                        ToastUtils.showToast(context, context.getString(StringRes.no_available_quantity))
                    }
                }
                addToCartLayout.layoutAdd.setOnClickListener {
                    // The add button is disabled at once to block repeated taps. The direct and
                    // out-of-stock paths enable it again straight away, while the bottom-sheet
                    // path leaves it disabled until the sheet's view is destroyed.
                    addToCartLayout.layoutAdd.isEnabled = false
                    if (bundleItem.quantity < bundleItem.stock) {
                        // From 10 on, the quantity is picked in a bottom sheet instead of one by one
                        if (bundleItem.quantity < 10) {
                            bundleItem.quantity = bundleItem.quantity + 1
                            addToCartLayout.tvQuantity.text = bundleItem.quantity.toString()
                            cartInteractionListener.addOrRemoveProductFromCart(
                                product = Product(bundleItem),
                                isAdding = true,
                                sourceName = sourceName
                            )
                            addToCartLayout.layoutAdd.isEnabled = true
                        } else {
                            showQuantityDialog(
                                bundleItem,
                                context = context,
                                binding = addToCartLayout
                            )
                        }
                    } else {
                        addToCartLayout.layoutAdd.isEnabled = true
                        ToastUtils.showToast(context, context.getString(StringRes.no_available_quantity))
                        // When stock is exhausted, the listener is also told through
                        // isProductOutOfStock, in addition to the toast.
                        cartInteractionListener.isProductOutOfStock(
                            Product(bundleItem),
                            false,
                            sourceName = sourceName
                        )
                    }
                }

                addToCartLayout.layoutRemove.setOnClickListener {
                    // A quantity of 2 drops to 1 and the stepper stays. A quantity of 1 drops to 0
                    // and the card returns to the price button. In both cases a removal is
                    // reported, carrying the new quantity.
                    if (bundleItem.quantity > 1) {
                        bundleItem.quantity = bundleItem.quantity - 1
                        addToCartLayout.tvQuantity.text = bundleItem.quantity.toString()
                    } else {
                        flPrice.visibility = View.VISIBLE
                        addToCartLayout.root.visibility = View.GONE
                        bundleItem.quantity = 0
                    }
                    cartInteractionListener.addOrRemoveProductFromCart(
                        product = Product(bundleItem),
                        isAdding = false,
                        sourceName = sourceName
                    )
                }
            }
        }

    }

    /**
     * Opens the quantity sheet with the current quantity passed as "product_quantity". Its
     * callbacks update the bundle and only the stepper binding they were given.
     */
    private fun showQuantityDialog(
        bundle: NewBundleVersion, context: Context, binding: LayoutAddSimilarBundleToCartBinding
    ) {
        val addingMoreQuantityBottomSheetDialog = AddingMoreQuantityBottomSheetDialog(
            object : AddMoreQuantityListener {
                override fun onProductQuantityChanged(
                    quantity: Int, index: Int, isAdding: Boolean, sourceName: String
                ) {
                    // With stock 15 and a current quantity of 10, picking 12 is reported as an
                    // addition and picking 8 as a removal. Picking 20 clamps the quantity to 15,
                    // reports an addition and also calls isProductOutOfStock.
                    if (quantity <= bundle.stock) {
                        // The sheet always reports an addition, so a pick below the cart's
                        // quantity is told as a removal.
                        val isIncrease = isAdding && quantity >= bundle.quantity
                        bundle.quantity = quantity
                        binding.tvQuantity.text = bundle.quantity.toString()
                        cartInteractionListener.addOrRemoveProductFromCart(
                            product = Product(bundle), isAdding = isIncrease, sourceName = sourceName
                        )
                    } else {
                        ToastUtils.showToast(
                            context, context.getString(StringRes.max_quantity_available)
                        )
                        bundle.quantity = bundle.stock
                        binding.tvQuantity.text = bundle.quantity.toString()
                        cartInteractionListener.addOrRemoveProductFromCart(
                            product = Product(bundle), isAdding = true, sourceName = sourceName
                        )
                        cartInteractionListener.isProductOutOfStock(Product(bundle), false, sourceName = sourceName)
                    }
                }

                // Enables the add button that was disabled when the sheet was opened, whatever the
                // user chose or if nothing was chosen.
                override fun onDialogViewDestroyed() {
                    binding.layoutAdd.isEnabled = true
                }
            },
            sourceName
        )
        val bundleToPass = Bundle()
        bundleToPass.putInt("product_quantity", bundle.quantity)
        addingMoreQuantityBottomSheetDialog.arguments = bundleToPass
        // The context must be an AppCompatActivity, otherwise the cast throws before the sheet is
        // shown.
        addingMoreQuantityBottomSheetDialog.show(
            (context as AppCompatActivity).supportFragmentManager, addingMoreQuantityBottomSheetDialog.tag
        )
    }

    private fun notifyItemClicked(
        view: View, bundle: NewBundleVersion, position: Int
    ) {
        // Only the bundle and the position are forwarded to the constructor's callback.
        onItemClickListener.invoke(bundle, position)
    }

    override fun onBindViewHolder(holder: SimilarBundlesViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimilarBundlesViewHolder {
        // The layout is inflated through the generic binding type and then cast, so the layout
        // resource must be the one whose generated class is LayoutSimilarBundleItemBinding.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), LayoutRes.layout_similar_bundle_item, parent, false
        )
        return SimilarBundlesViewHolder(binding as LayoutSimilarBundleItemBinding)
    }

    fun setItems(data: List<NewBundleVersion>) {
        // The caller's list is stored as given, so quantity changes made by the handlers are
        // visible to whoever holds the same objects. Afterwards, notifyDataSetChanged rebinds
        // every visible row.
        items = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size
}
