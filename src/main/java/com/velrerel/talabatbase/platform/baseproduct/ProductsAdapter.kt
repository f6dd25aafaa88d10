package com.velrerel.talabatbase.platform.baseproduct

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.basemodule.utility.ProductOutOfStockStatus
import com.velrerel.talabatbase.R
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.platform.view.MaxOpenCartsLimitListener
import com.velrerel.talabatbase.platform.view.ProductCartInteractionListener
import app.settings3.BundleType
import marketplace.MarketplaceKind

/**
 * A list of products, each with its name, price and cart stepper. A step goes to the screen's cart
 * listener (with the seller it belongs to); a seller whose cart cannot be opened any more goes to
 * the open-carts limit listener instead. A tap on the product opens its details.
 */
class ProductsAdapter(
    private val currency: String,
    private val productCartInteractionListener: ProductCartInteractionListener,
    private val addedAt: String,
    private val maxOpenCartsLimitListener: MaxOpenCartsLimitListener? = null,
    private val cartSyncListener: (() -> Unit)? = null,
    private val sellerId: Int? = null,
    private var sellerName: String? = null,
    private val childPackingUnitPriceEnabled: Boolean = false,
    private val isAggregateDiscountPage: Boolean = false,
    private val origin: MarketplaceKind? = null,
    private val productsListener: ((Product, Int) -> Unit)? = null,
    private val outOfStockListener: ((Product, Int) -> Unit)? = null,
) : RecyclerView.Adapter<ProductsAdapter.ProductViewHolder>() {

    val data = ArrayList<Product>()

    /** Choosing products for an order being edited: a row's add button hands the product to [productsListener]. */
    private var editSearch = false

    fun setEditSearch(editSearch: Boolean) {
        this.editSearch = editSearch
    }

    /** Shows these products in place of the ones shown. */
    fun replaceItems(products: List<Product>) {
        data.clear()
        data.addAll(products)
        notifyDataSetChanged()
    }

    /** Puts [product] at [index] and redraws that row. */
    fun setData(index: Int, product: Product) {
        data[index] = product
        notifyItemChanged(index)
    }

    fun setSellerName(name: String?) {
        sellerName = name
    }

    override fun getItemCount() = data.size

    /**
     * The screen's cart sync gives the shown products the cart's quantities (at once or later, on another thread).
     * It runs as the list comes up, after the layout under way; not at a step, whose quantity the cart holds only
     * once it is written: a sync then set the product back to the cart's before the write read it.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.post { cartSyncListener?.invoke() }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProductViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_products_adapter_product, parent, false)
    )

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) = holder.bind(data[position], position)

    inner class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val name: TextView = view.findViewById(R.id.productsAdapterName)
        private val price: TextView = view.findViewById(R.id.productsAdapterPrice)
        private val quantity: TextView = view.findViewById(R.id.productsAdapterQuantity)

        fun bind(product: Product, position: Int) {
            name.text = product.name
            // The product's price as the server sent it (a discount list sends the discounted one), else its
            // default packing unit's (the catalogue sends prices per unit).
            val unit = product.packingUnits?.firstOrNull { it.isDefault == true } ?: product.packingUnits?.firstOrNull()
            val shownPrice = product.unitPrice.takeIf { it > 0 } ?: unit?.itemPrice ?: product.unitPrice
            price.text = "$shownPrice $currency"
            quantity.text = product.quantity.toString()
            itemView.setOnClickListener {
                when {
                    productsListener != null -> productsListener.invoke(product, position)
                    // A bundle opens its bundle's details: a built-own (dynamic) bundle its own page.
                    product.isBundle && product.bundleType == BundleType.DYNAMIC.value ->
                        productCartInteractionListener.navigateToDynamicBundleDetails(product.id ?: 0, position, addedAt)
                    product.isBundle -> productCartInteractionListener.navigateToBundleDetails(product.id ?: 0, position, addedAt, null)
                    else -> productCartInteractionListener.navigateToProductDetails(product.id ?: 0, addedAt, position, null, sellerId)
                }
            }
            // An out-of-stock product whose stock check found alternatives offers them instead of a step.
            val alternatives = product.productOutOfStockStatus as? ProductOutOfStockStatus.HaveAlternatives
            val add = itemView.findViewById<TextView>(R.id.productsAdapterAdd)
            add.text = if (alternatives != null) itemView.context.getString(R.string.show_sku_alternatives_label) else "+"
            add.setOnClickListener {
                when {
                    editSearch && productsListener != null -> productsListener.invoke(product, position)
                    alternatives != null -> productCartInteractionListener.onShowAlternativesClicked(
                        product.id ?: 0, unit?.id, null, alternatives.hasAlternativeSKUs == true, alternatives.hasAlternativeSellers == true
                    )
                    else -> step(product, true, position)
                }
            }
            itemView.findViewById<View>(R.id.productsAdapterRemove).setOnClickListener {
                if (product.quantity > 0) step(product, false, position)
            }
        }

        private fun step(product: Product, isIncrease: Boolean, position: Int) {
            // The list steps the unit it shows (the default one), as a selected unit: the cart keeps its position,
            // by which the lists give their products the cart's quantities.
            product.packingUnits?.takeIf { it.isNotEmpty() && product.selectedPackingUnitPosition !in it.indices }?.let { units ->
                product.selectedPackingUnitPosition = units.indexOfFirst { it.isDefault == true }.coerceAtLeast(0)
            }
            // An out-of-stock product is not stepped into the cart: the screen hears of it and checks its stock.
            if (isIncrease && (product.isOutOfStock || product.productOutOfStockStatus != ProductOutOfStockStatus.InStock)) {
                productCartInteractionListener.isProductOutOfStock(product, true, addedAt)
                outOfStockListener?.invoke(product, position)
                return
            }
            val seller = sellerId
            if (isIncrease && product.quantity == 0 && seller != null &&
                maxOpenCartsLimitListener?.isMaxOpenCartsLimitReached(seller) == true
            ) {
                maxOpenCartsLimitListener.onMaxOpenCartsLimitReached(product, seller, sellerName.orEmpty(), addedAt)
                return
            }
            product.quantity += if (isIncrease) 1 else -1
            quantity.text = product.quantity.toString()
            productCartInteractionListener.onProductQuantityChanged(
                product, isIncrease, addedAt, sellerId = sellerId, sellerName = sellerName, productSourceType = origin
            )
        }
    }
}
