/*
 * Shows a list of recommended bundles, each row with an image, a name, a price and an add-to-cart
 * stepper. setItems replaces the whole list, and onBindViewHolder hands each bundle to the
 * holder's bind, which fills the views and attaches the click handlers. Those handlers change the
 * bundle's quantity in place and report every change to cartInteractionListener, tagged with
 * sourceName. The plus button steps by one up to ten, then opens a bottom sheet to pick the
 * quantity. The stock limit is checked against the bundle's stock before any increase.
 */
package com.velrerel.homemodule.platform.view.bundle.newbundles.adapters

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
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
import app.settings3.StockStatus
import res.ColorRes
import app.res.DrawableIds
import app.res.ResourceIdTable
import layout.LayoutIds
import app.util.FormatUtils
import app.util.ToastUtil
import app.util.setGone
import app.util.setVisible

@StabilityInferred(parameters = 0)
class RecommendedBundlesAdapter(
    private val cartInteractionListener: ProductCartInteractionListener,
    private val sourceName: String,
    private val outOfStockListener: (Int) -> Unit,
    private val onItemClickListener: (NewBundleVersion, Int) -> Unit
) : RecyclerView.Adapter<RecommendedBundlesAdapter.SimilarBundlesViewHolder>() {

    /**
     * setItems stores the caller's list as given, without copying it, so the quantity changes made
     * by the click handlers show up in the caller's bundle objects too.
     */
    private var items: MutableList<NewBundleVersion> = mutableListOf()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: SimilarBundlesViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimilarBundlesViewHolder {
        // The cast assumes that SIMILAR_BUNDLE_ITEM_LAYOUT inflates to
        // LayoutSimilarBundleItemBinding; any other binding class throws ClassCastException here.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            LayoutIds.SIMILAR_BUNDLE_ITEM_LAYOUT,
            parent,
            false
        ) as LayoutSimilarBundleItemBinding
        return SimilarBundlesViewHolder(binding)
    }

    fun setItems(data: MutableList<NewBundleVersion>) {
        items = data
        // The adapter computes no diff, so every visible row is bound again after each call.
        notifyDataSetChanged()
    }

    inner class SimilarBundlesViewHolder(private val binding: LayoutSimilarBundleItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val context = itemView.context

        fun bind(bundleItem: NewBundleVersion) {
            Glide
                .with(context)
                .load(bundleItem.bundleImage)
                .placeholder(DrawableIds.LOY_PLACE_HOLDER)
                .into(binding.bundleImage)

            // A bundle without a price cannot be added to the cart. The NOT_AVAILABLE_BUNDLE
            // branch below also disables this button, whether or not a price is set.
            binding.firstAddButton.isEnabled = bundleItem.bundlePrice != null

            binding.bundleName.text = bundleItem.bundleName
            binding.bundlePriceUnitLabel.text = bundleItem.currency
            // Rows are recycled, so each branch resets the visibility and text colour that the
            // other branch may have left on these views.
            if (bundleItem.bundlePrice == null) {
                binding.bundlePriceTextView.text = context.getString(ResourceIdTable.bundle_price_unavailable)
                binding.bundlePriceTextView.setTextColor(
                    ContextCompat.getColor(context, ColorRes.loyalty_primary_text_color_red)
                )
                binding.bundlePriceUnitLabel.setGone()
                binding.bundleOldPriceTextView.setGone()
            } else {
                binding.bundlePriceUnitLabel.setVisible()
                binding.bundleOldPriceTextView.setVisible()
                binding.bundlePriceTextView.setTextColor(
                    ContextCompat.getColor(context, ColorRes.loyalty_primary_text_color_black)
                )
                binding.bundlePriceTextView.text =
                    FormatUtils.formatPrice(bundleItem.bundlePrice ?: 0.0)
                // The OR adds the strikethrough flag and keeps the paint flags already set on the
                // view.
                binding.bundleOldPriceTextView.paintFlags =
                    binding.bundleOldPriceTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                binding.bundleOldPriceTextView.text =
                    "${FormatUtils.formatPrice(bundleItem.originalPrice ?: 0.0)} ${bundleItem.currency}"
                // The text has already been set using a 0.0 fallback, so this hides that
                // placeholder whenever there is no original price.
                binding.bundleOldPriceTextView.isVisible = (bundleItem.originalPrice != null)
            }

            binding.addToCartLayout.text.text = "${bundleItem.quantity}"

            // A status id matching neither case leaves the add button, the stepper and
            // outOfStockTv as the last bind left them.
            when (bundleItem.outOfStockStatusId) {

                StockStatus.IN_STOCK.id -> {
                    updateAddButtonVisibility(bundleItem.quantity, binding)
                    binding.outOfStockTv.setGone()
                }
                StockStatus.NOT_AVAILABLE_BUNDLE.id -> {
                    // Passing 0 shows the plain add button and hides the stepper, even if the
                    // bundle already has a quantity in the cart.
                    updateAddButtonVisibility(0, binding)
                    binding.firstAddButton.isEnabled = false
                    binding.outOfStockTv.setVisible()
                }
            }


            // The handlers are attached again on every bind so they capture this bundle. The
            // position is read when the click happens, so it matches the row's position at that
            // time.
            itemView.setOnClickListener {
                onItemClick(bundleItem, bindingAdapterPosition)
            }
            binding.firstAddButton.setOnClickListener {
                // The first add is allowed only below stock. For example, with stock 0 the
                // quantity stays 0 and outOfStockListener receives the row position.
                if (bundleItem.quantity < bundleItem.stock) {
                    binding.firstAddButton.isVisible = false
                    binding.addToCartLayout.root.isVisible = true
                    bundleItem.quantity++
                    binding.addToCartLayout.text.text = "${bundleItem.quantity}"
                    cartInteractionListener.onProductQuantityChanged(
                        Product(bundleItem),
                        true,
                        sourceName
                    )
                } else {
                    outOfStockListener(bindingAdapterPosition)
                }
            }
            binding.addToCartLayout.secondImage.setOnClickListener {
                // The button is disabled while the tap is handled. Every path turns it back on,
                // except the bottom-sheet path, where onDialogViewDestroyed turns it back on.
                binding.addToCartLayout.secondImage.isEnabled = false
                if (bundleItem.quantity < bundleItem.stock) {
                    // Single steps stop at ten. A quantity of 9 becomes 10 here, and the next tap
                    // opens the bottom sheet.
                    if (bundleItem.quantity < 10) {
                        bundleItem.quantity++
                        binding.addToCartLayout.text.text = "${bundleItem.quantity}"
                        cartInteractionListener.onProductQuantityChanged(
                            Product(bundleItem),
                            true,
                            sourceName
                        )
                        binding.addToCartLayout.secondImage.isEnabled = true

                    } else {
                        // From ten items on, the quantity is picked in a bottom sheet
                        showAddMoreQuantityDialog(bundleItem, context, binding.addToCartLayout)
                    }
                } else {
                    binding.addToCartLayout.secondImage.isEnabled = true
                    ToastUtil.showShort(
                        context,
                        context.getString(ResourceIdTable.product_out_of_stock)
                    )
                    // The out-of-stock report always passes false as the second argument.
                    cartInteractionListener.isProductOutOfStock(
                        Product(bundleItem),
                        false,
                        sourceName
                    )
                }
            }
            binding.addToCartLayout.firstImage.setOnClickListener {
                // At quantity 1 the row falls back to the plain add button with quantity 0. The
                // text is not updated in that case because the stepper is hidden. Both branches
                // report a decrease.
                if (bundleItem.quantity > 1) {
                    bundleItem.quantity--
                    binding.addToCartLayout.text.text = "${bundleItem.quantity}"
                } else {
                    binding.firstAddButton.isVisible = true
                    binding.addToCartLayout.root.isVisible = false
                    bundleItem.quantity = 0
                }
                cartInteractionListener.onProductQuantityChanged(
                    Product(bundleItem),
                    false,
                    sourceName
                )
            }
        }
    }

    /**
     * Chooses which control a bound row shows: the stepper when the cart already has some of the
     * bundle, otherwise the plain add button.
     */
    private fun updateAddButtonVisibility(
        quantity: Int
        , binding: LayoutSimilarBundleItemBinding
    ) {
        if (quantity > 0) {
            binding.firstAddButton.setGone()
            binding.addToCartLayout.root.setVisible()
        } else {
            binding.firstAddButton.setVisible()
            binding.addToCartLayout.root.setGone()
        }
    }

    private fun showAddMoreQuantityDialog(
        bundle: NewBundleVersion,
        mContext: Context,
        view: LayoutAddSimilarBundleToCartBinding
    ) {
        val addMoreQuantityDialog = AddingMoreQuantityBottomSheetDialog(object : AddMoreQuantityListener {
            override fun onProductQuantityChanged(quantity: Int, itemId: Int, offer: Boolean, sourceName: String) {
                // The direction is worked out from the old quantity. With stock 15 and 12 in the
                // cart, picking 8 is reported as a decrease, and picking 12 is reported as an
                // increase.
                if (quantity <= bundle.stock) {
                    // A pick below the cart's quantity is a decrease, whatever the sheet reports.
                    val isIncrease = quantity >= bundle.quantity
                    bundle.quantity = quantity
                    view.text.text = "${bundle.quantity}"
                    cartInteractionListener.onProductQuantityChanged(
                        Product(bundle),
                        isIncrease,
                        sourceName
                    )
                } else {
                    ToastUtil.showShort(
                        mContext,
                        mContext.getString(ResourceIdTable.quantity_exceeds_stock)
                    )
                    // A pick above stock is clamped. With stock 15, picking 20 sets the quantity
                    // to 15, reports an increase, and then also reports the product as out of
                    // stock.
                    bundle.quantity = bundle.stock
                    view.text.text = "${bundle.quantity}"
                    cartInteractionListener.onProductQuantityChanged(
                        Product(bundle),
                        true,
                        sourceName
                    )
                    cartInteractionListener.isProductOutOfStock(
                        Product(bundle),
                        false,
                        sourceName
                    )
                }
            }

            override fun onDialogViewDestroyed() {
                // This re-enables the plus button that was disabled when the sheet was opened.
                view.secondImage.isEnabled = true

            }
        }, sourceName)
        // The sheet receives the current quantity under "product_quantity".
        val args = Bundle()
        args.putInt("product_quantity", bundle.quantity)
        addMoreQuantityDialog.arguments = args
        // The context must be an AppCompatActivity to reach its supportFragmentManager; any other
        // context throws ClassCastException.
        addMoreQuantityDialog.show(
            (mContext as AppCompatActivity).supportFragmentManager,
            addMoreQuantityDialog.tag
        )
    }


    /**
     * Passes the bundle and its position, as read in the click handler, to the listener given to
     * the constructor.
     */
    private fun onItemClick(bundleItem: NewBundleVersion, position: Int) {
        onItemClickListener.invoke(bundleItem, position)
    }

}
