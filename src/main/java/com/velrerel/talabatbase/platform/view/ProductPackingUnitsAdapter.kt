/*
 * Binds a list of products to rows in a RecyclerView. Each row shows the packing unit at the
 * product's selectedPackingUnitPosition, with its price views, tags, stock-status buttons,
 * quantity controls and optional discount tiers. Clicks change product.quantity in place, refresh
 * the row's views and report each change to the interaction listener with an increase flag and
 * sourceName. The shared expandedPosition field ties rows together: once one row receives an item,
 * the other rows are rebound with an overlay and lose their add and quantity click handlers, until
 * a remove resets it.
 */
package com.velrerel.talabatbase.platform.view

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.velrerel.basemodule.utility.ProductOutOfStockStatus
import com.velrerel.talabatbase.core.models.PackingUnit
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.utility.ProductsUtils
import app.prefs.AppPreferences
import app.prefs.currency
import res.ColorRes
import app.res.LayoutIds
import res.StringRes
import app.res.ViewIds
import app.cart.utils.ProductTagsBinder
import app.util.FormatUtils
import app.util.ToastUtil
import app.util.setGone
import app.util.setInvisible
import app.util.setVisible

/**
 * The optional lambdas are external hooks: the open-carts check gates the first add,
 * moreQuantityListener takes over increases from ten upward, and the notify and alternatives
 * listeners receive clicks on those buttons; null hooks fall back to local behaviour or do
 * nothing.
 */
class ProductPackingUnitsAdapter(
    productsArr: List<Product>?,
    listener: ProductUnitsInteractionListener?,
    sourceName: String,
    context: Context,
    currency: String,
    private val checkIfReachedToMaxOpenCartsLimit: ((product: Product, callback: () -> Unit) -> Unit)? = null,
    private val isChildPackingUnitPriceEnabled: Boolean = false,
    private val enableAddMultiplePackingUnitsToCart: Boolean = false,
    private val moreQuantityListener: ((Product) -> Unit)? = null,
    private val notifyBackInStockListener: ((Product, Int) -> Unit)? = null,
    private val showSkuAlternativesListener: ((productId: Int, packingUnitId: Int, hasAlternativeSKUs: Boolean, hasAlternativeSellers: Boolean) -> Unit)? = null,
) : RecyclerView.Adapter<ProductPackingUnitsAdapter.ViewHolder>() {
    private var interactionListener: ProductUnitsInteractionListener?
    private var products: List<Product>?
    private val currency: String
    private var sourceName: String
    private var context: Context
    /**
     * The adapter position of the row holding the add, or -1 when no row is; any other value puts
     * every other row into the blocked state.
     */
    private var expandedPosition = -1

    /**
     * The views typed as nullable are looked up the same way as the others, but the bind and click
     * code dereferences quantityText, increaseQuantity, decreaseQuantity and removeQuantity with
     * !!, so the item layout must contain them.
     */
    inner class ViewHolder(convertView: View) : RecyclerView.ViewHolder(convertView) {
        var unitNameBadge: TextView? = convertView.findViewById(ViewIds.unit_name_badge)

        var disabledOverlay: View? = convertView.findViewById(ViewIds.disabled_overlay)

        var increaseQuantity: ImageButton? = convertView.findViewById(ViewIds.increase_quantity)

        var quantityText: TextView? = convertView.findViewById(ViewIds.quantity_text)
        var decreaseQuantity: ImageButton? = convertView.findViewById(ViewIds.decrease_quantity)
        var removeQuantity: ImageButton? = convertView.findViewById(ViewIds.remove_quantity)

        var originalPriceText: TextView = convertView.findViewById(ViewIds.original_price_text)

        var priceText: TextView = convertView.findViewById(ViewIds.price_text)

        var productNameTxt: TextView = convertView.findViewById(ViewIds.product_name_txt)

        var packingUnitDescriptionTxt: TextView = convertView.findViewById(ViewIds.packing_unit_description_txt)

        val addProduct: ImageButton = convertView.findViewById(ViewIds.add_product)

        val cartLayout: View = convertView.findViewById(ViewIds.cart_layout)

        val unitBadge: TextView = convertView.findViewById(ViewIds.unit_badge)

        val separator: View = convertView.findViewById(ViewIds.separator)

        var childPriceText: TextView = convertView.findViewById(ViewIds.child_price_text)

        val showSkuAlternativesBtn: MaterialButton = convertView.findViewById(ViewIds.show_sku_alternatives_btn)

        val notifyBackInStockBtn: MaterialButton = convertView.findViewById(ViewIds.notify_back_in_stock_btn)

        val tagsGroup: RecyclerView? = convertView.findViewById(ViewIds.tags_group)

        val discountsTiersList: RecyclerView

        init {
            discountsTiersList = convertView.findViewById(ViewIds.discounts_tiers_list)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflate the custom layout
        val contactView = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.item_product_packing_unit, parent, false)
        // Return a new holder instance
        return ViewHolder(contactView)
    }

    override fun getItemCount(): Int {
        // Counts displayedProducts, not products, so the row count follows setDisplayedProducts;
        // the list must be non-null by the time the RecyclerView asks.
        return displayedProducts!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The row's packing unit is the product's packingUnits entry at
        // selectedPackingUnitPosition, so that index must be within the unit list.
        val product: Product? = displayedProducts?.get(holder.bindingAdapterPosition)
        val defaultPackingUnit: PackingUnit? = product?.packingUnits?.get(product?.selectedPackingUnitPosition!!)

        // don't make the last item has a divider
        if (position == (displayedProducts?.size ?: 0) - 1) {
            holder.separator.setInvisible()
        } else {
            holder.separator.setVisible()
        }

        // set packing unit name badge and price views
        ProductsUtils.bindUnitPriceViews(
            context, holder.unitNameBadge, holder.originalPriceText,
            holder.childPriceText, product, defaultPackingUnit, currency
        )


        holder.priceText.text = currency
        holder.quantityText!!.text = product?.quantity.toString()
        holder.productNameTxt.text = defaultPackingUnit?.name ?: ""
        holder.packingUnitDescriptionTxt.text =
            "= " + (defaultPackingUnit?.description ?: "")
        holder.addProduct.isEnabled = defaultPackingUnit?.itemPrice != null
        holder.tagsGroup?.let {
            ProductTagsBinder.bindTags(
                it, defaultPackingUnit?.displayedTags,
                product?.productOutOfStockStatus
            )
        }
        // The strike-through flag is ORed on every bind, so the original price always renders
        // crossed out whenever it is visible.
        holder.originalPriceText.paintFlags =
            holder.originalPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        val discounts = defaultPackingUnit?.discountsTiers

        // unavailable packing unit
        if (defaultPackingUnit?.itemPrice == null && defaultPackingUnit != null &&
            discounts != null && discounts?.size == 0
        ) {
            holder.priceText.setInvisible()
            holder.unitNameBadge?.setInvisible()
            holder.originalPriceText.setGone()
            holder.childPriceText.setGone()
            holder.unitBadge.setVisible()
        } else {
            holder.unitBadge.setGone()
            holder.priceText.setVisible()
            holder.unitNameBadge?.setVisible()

            // The struck-through original price is shown only when ProductsUtils.hasDiscount
            // reports a discount for the current quantity; a null originalPrice is shown as 0.0.
            if (defaultPackingUnit != null && ProductsUtils.hasDiscount(defaultPackingUnit, product?.quantity!!)) {
                holder.originalPriceText.text =
                    FormatUtils.formatPrice(defaultPackingUnit.originalPrice ?: 0.0)
                holder.originalPriceText.setVisible()
            } else {
                holder.originalPriceText.setGone()
            }

            // The resulting text is the child unit price text, a space, the currency, a space, the
            // localized "per" string and then the child unit name. A childUnitPrice of exactly 0.0
            // hides the line instead.
            if (isChildPackingUnitPriceEnabled && defaultPackingUnit?.itemPrice != null) {
                if (defaultPackingUnit.childUnitPrice == 0.0) {
                    holder.childPriceText.setGone()
                } else {
                    holder.childPriceText.text =
                        ProductsUtils.getChildUnitPriceText(
                            product,
                            defaultPackingUnit
                        ) + " " + currency + " " + context.getString(
                            StringRes.per
                        ) + defaultPackingUnit.childUnitName
                    holder.childPriceText.setVisible()
                }
            } else {
                holder.childPriceText.setGone()
            }
        }

        // Set visibility of the add button and cart controls based on product status
        if (product?.productOutOfStockStatus == ProductOutOfStockStatus.InStock) {
            holder.notifyBackInStockBtn.setGone()
            holder.showSkuAlternativesBtn.setGone()
            if (product.quantity == 0) {
                holder.addProduct.setVisible()
                holder.cartLayout.setGone()
            } else if (product.quantity > 0) {
                holder.addProduct.setGone()
                holder.cartLayout.setVisible()
                if (product.quantity == 1) {
                    holder.decreaseQuantity?.setGone()
                    holder.removeQuantity?.setVisible()
                } else {
                    holder.decreaseQuantity?.setVisible()
                    holder.removeQuantity?.setGone()
                }
            }
        }

        // Out-of-stock states hide both add and cart controls. HaveNotAlternatives shows an
        // enabled notify button, while WillNotify shows the same button disabled with the
        // will-notify text; any other status leaves the views as set above.
        when (product?.productOutOfStockStatus) {
            is ProductOutOfStockStatus.HaveAlternatives -> {
                holder.addProduct.setGone()
                holder.cartLayout.setGone()
                holder.notifyBackInStockBtn.setGone()
                holder.showSkuAlternativesBtn.setVisible()
            }

            is ProductOutOfStockStatus.HaveNotAlternatives -> {
                holder.addProduct.setGone()
                holder.cartLayout.setGone()
                holder.showSkuAlternativesBtn.setGone()
                holder.notifyBackInStockBtn.setVisible()
                holder.notifyBackInStockBtn.isEnabled = true
                holder.notifyBackInStockBtn.setTextColor(
                    ContextCompat.getColor(
                        context,
                        ColorRes.notify_button_enabled_text
                    )
                )
                holder.notifyBackInStockBtn.text =
                    context.getString(StringRes.notify_back_in_stock)
            }

            is ProductOutOfStockStatus.WillNotify -> {
                holder.addProduct.setGone()
                holder.cartLayout.setGone()
                holder.showSkuAlternativesBtn.setGone()
                holder.notifyBackInStockBtn.setVisible()
                holder.notifyBackInStockBtn.isEnabled = false
                holder.notifyBackInStockBtn.setTextColor(
                    ContextCompat.getColor(
                        context,
                        ColorRes.notify_button_disabled_text
                    )
                )
                holder.notifyBackInStockBtn.text = context.getString(StringRes.will_notify)
            }

            else -> {}
        }

        // another item is expanded: block this item's controls
        if (expandedPosition != -1 && expandedPosition != position) {
            holder.disabledOverlay?.setVisible()
            holder.increaseQuantity!!.setOnClickListener(null)
            holder.decreaseQuantity!!.setOnClickListener(null)
            holder.addProduct.setOnClickListener(null)
        } else {
            holder.disabledOverlay?.setGone()
            // Each handler captures the product and unit resolved for this bind, so a later change
            // of selectedPackingUnitPosition needs a rebind to take effect.
            holder.addProduct.setOnClickListener { onAddClicked(product, holder, position, defaultPackingUnit) }

            // handle increase quantity
            holder.increaseQuantity!!.setOnClickListener {
                onIncreaseClicked(
                    product,
                    holder,
                    position,
                    defaultPackingUnit
                )
            }
            holder.decreaseQuantity!!.setOnClickListener { onDecreaseClicked(product, holder, defaultPackingUnit) }
            holder.removeQuantity!!.setOnClickListener { onRemoveClicked(product, holder, defaultPackingUnit) }
            holder.notifyBackInStockBtn.setOnClickListener { onNotifyBackInStockClicked(product, position) }
            holder.showSkuAlternativesBtn.setOnClickListener { onShowSkuAlternativesClicked(product, defaultPackingUnit) }
        }

        // The tier list shows only when the unit has tiers and either the list holds exactly one
        // product or the product has a non-zero quantity and its selectedPackingUnitPosition
        // equals this row's position.
        if ((product?.quantity == 0 || product == null || product.selectedPackingUnitPosition != position) && displayedProducts?.size != 1) {
            holder.discountsTiersList.visibility = View.GONE
        } else if (defaultPackingUnit != null && !defaultPackingUnit.discountsTiers.isNullOrEmpty()) {
            showDiscountTiers(holder, defaultPackingUnit)
        } else {
            holder.discountsTiersList.visibility = View.GONE
        }
    }

    private fun onRemoveClicked(
        product: Product?,
        holder: ViewHolder,
        packingUnit: PackingUnit?
    ) {
        // Removing clears expandedPosition and rebinds every row, which removes the overlay from
        // the other rows; the listener is told this was a decrease.
        if (product != null) {
            expandedPosition = -1
            product.quantity = 0
            holder.quantityText!!.text = product.quantity.toString()
            ProductsUtils.bindUnitPriceViews(
                context, holder.unitNameBadge, holder.originalPriceText,
                holder.childPriceText, product, packingUnit, currency
            )
            notifyDataSetChanged()
            interactionListener!!.onProductQuantityChangedPackingUnit(
                product,
                false,
                sourceName
            )
        }
    }

    private fun onDecreaseClicked(
        product: Product?,
        holder: ViewHolder,
        packingUnit: PackingUnit?
    ) {
        // Quantity never drops below 1 here; at 1 the remove button takes over. Reaching 1 swaps
        // decrease for remove right away, without waiting for a rebind.
        if (product?.quantity!! > 1) {
            product.quantity = product.quantity - 1
            if (product.quantity == 1) {
                holder.decreaseQuantity?.setGone()
                holder.removeQuantity?.setVisible()
            }
            holder.quantityText!!.text = product.quantity.toString()
            ProductsUtils.bindUnitPriceViews(
                context, holder.unitNameBadge, holder.originalPriceText,
                holder.childPriceText, product, packingUnit, currency
            )
        }
        // The listener is called even when the quantity did not change.
        interactionListener!!.onProductQuantityChangedPackingUnit(product, false, sourceName)
    }

    private fun onIncreaseClicked(
        product: Product?,
        holder: ViewHolder,
        position: Int,
        packingUnit: PackingUnit?
    ) {
        // The cap is maximumAvailableQuantity of the product's selected packing unit. At or above
        // it, a toast is shown and isProductOutOfStock is called with false, which this path uses
        // for increases, against true from the first add.
        if (product?.packingUnits != null && product.quantity < product.packingUnits!![product.selectedPackingUnitPosition].maximumAvailableQuantity) {
            // Below 10 the increase is applied locally. From 10 up, a non-null
            // moreQuantityListener receives the product and the quantity stays unchanged. For
            // example, quantity 10 with a maximum of 20 goes to the listener and is not
            // incremented here.
            if (product.quantity < 10) {
                // Going from 1 to 2 swaps the remove button back to decrease.
                if (product.quantity == 1) {
                    holder.decreaseQuantity?.setVisible()
                    holder.removeQuantity?.setGone()
                }
                product.quantity = product.quantity + 1
                holder.quantityText!!.text = product.quantity.toString()
                ProductsUtils.bindUnitPriceViews(
                    context, holder.unitNameBadge, holder.originalPriceText,
                    holder.childPriceText, product, packingUnit, currency
                )
                interactionListener!!.onProductQuantityChangedPackingUnit(product, true, sourceName)
            } else {
                if (moreQuantityListener != null) {
                    moreQuantityListener.invoke(product)
                } else {
                    product.quantity = product.quantity + 1
                    holder.quantityText!!.text = product.quantity.toString()
                    ProductsUtils.bindUnitPriceViews(
                        context, holder.unitNameBadge, holder.originalPriceText,
                        holder.childPriceText, product, packingUnit, currency
                    )
                    interactionListener!!.onProductQuantityChangedPackingUnit(
                        product,
                        true,
                        sourceName
                    )
                }
            }
        } else {
            ToastUtil.showShort(context, context.getString(StringRes.error_product_out_of_stock))
            if (product != null) {
                interactionListener?.isProductOutOfStock(product, false, sourceName, position)
            }
        }
    }

    private fun onAddClicked(
        product: Product?,
        holder: ViewHolder,
        position: Int,
        packingUnit: PackingUnit?
    ) {
        // With a gate present, the increase runs only if and when the gate calls the supplied
        // callback; a null product or no gate adds right away.
        if (checkIfReachedToMaxOpenCartsLimit != null && product != null) {
            this.checkIfReachedToMaxOpenCartsLimit.invoke(product) {
                increaseQuantity(
                    product,
                    holder,
                    position,
                    packingUnit
                )
            }
        } else {
            increaseQuantity(product, holder, position, packingUnit)
        }
    }

    private fun onNotifyBackInStockClicked(product: Product?, position: Int) {
        if (product != null) {
            notifyBackInStockListener?.invoke(product, position)
        }
    }

    private fun onShowSkuAlternativesClicked(product: Product?, packingUnit: PackingUnit?) {
        if (product != null) {
            // Both alternative flags are false unless the status is HaveAlternatives; missing
            // product or unit ids are sent as 0.
            val wrappedStatus = (product.productOutOfStockStatus as? ProductOutOfStockStatus.HaveAlternatives)
            showSkuAlternativesListener?.invoke(
                product.id ?: 0,
                packingUnit?.id ?: 0,
                wrappedStatus?.hasAlternativeSKUs == true,
                wrappedStatus?.hasAlternativeSellers == true
            )
        }
    }

    /**
     * Builds a new tier adapter and layout manager on every bind. The currency is read from
     * AppPreferences instead of the constructor's currency.
     */
    private fun showDiscountTiers(holder: ViewHolder, packingUnit: PackingUnit?) {
        val defaultCurrency = AppPreferences(context).currency
        val adapter = DiscountTiersAdapter(
            packingUnit?.discountsTiers,
            context,
            packingUnit,
            defaultCurrency
        )
        holder.discountsTiersList.visibility = View.VISIBLE
        holder.discountsTiersList.layoutManager = LinearLayoutManager(context)
        holder.discountsTiersList.adapter = adapter
    }

    /**
     * Set in init below from the same list as products; only this list drives binding and item
     * count.
     */
    private var displayedProducts: List<Product>?

    init {
        interactionListener = listener
        products = productsArr
        this.sourceName = sourceName
        this.context = context
        this.currency = currency
        displayedProducts = productsArr
    }

    /**
     * Handles the first add from the add button or the open-carts callback. Under the available
     * maximum it shows the cart controls, increments the quantity and reports an increase.
     */
    fun increaseQuantity(
        item: Product?,
        holder: ViewHolder,
        position: Int,
        defaultPackingUnit: PackingUnit?
    ) {
        if (item?.packingUnits != null && item.quantity < item.packingUnits!![item.selectedPackingUnitPosition].maximumAvailableQuantity) {
            // set expanded controls visible
            holder.cartLayout.setVisible()
            // set add to cart button gone
            holder.addProduct.setGone()
            item.quantity = item.quantity + 1
            holder.quantityText!!.text = item.quantity.toString()
            ProductsUtils.bindUnitPriceViews(
                context, holder.unitNameBadge, holder.originalPriceText,
                holder.childPriceText, item, defaultPackingUnit, currency
            )
            interactionListener!!.onProductQuantityChangedPackingUnit(item, true, sourceName)
            // A full rebind is requested only when no row was expanded yet. The rebind it
            // schedules runs after expandedPosition is assigned below, so the other rows bind as
            // blocked.
            if (expandedPosition == -1) {
                notifyDataSetChanged()
            }
            // For example, adding at position 2 with multiple units disabled sets expandedPosition
            // to 2 and blocks every other row; with multiple units enabled it stays -1 and nothing
            // is blocked.
            expandedPosition = if (!enableAddMultiplePackingUnitsToCart) {
                position
            } else {
                -1
            }
        } else {
            if (item != null) {
                // Passing true marks this report as coming from the add path, unlike the false
                // sent by onIncreaseClicked.
                interactionListener?.isProductOutOfStock(item, true, sourceName, position)
            }
        }
    }

    /**
     * Changes only the field, with no notify; rows pick up the new blocking state on their next
     * bind.
     */
    fun setExpandedPosition(pos: Int) {
        this.expandedPosition = pos
    }

    /**
     * Replaces the list and rebinds every row; products keeps the list passed to the constructor.
     */
    fun setDisplayedProducts(list: ArrayList<Product>) {
        displayedProducts = list
        notifyDataSetChanged()
    }
}
