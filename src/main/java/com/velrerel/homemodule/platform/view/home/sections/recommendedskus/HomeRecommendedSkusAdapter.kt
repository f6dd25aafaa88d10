/*
 * Renders one home-screen card holding a titled grid of products and delegates the grid to a
 * ProductsAdapter that is rebuilt on each bind. Callers configure it with the chained with-setters
 * and setTitle, then supply products through setProducts, which rebinds the single item. While the
 * list is empty the card shows a running shimmer. Subclasses change the background colour, the
 * recommendation tag passed as addedAt, and the layout through three open hooks.
 * syncCartQuantities later copies cart quantities into the same product objects and pushes each
 * changed one to the current grid adapter.
 */
package com.velrerel.homemodule.platform.view.home.sections.recommendedskus

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.layout.LayoutIds
import app.res.ColorRes2
import com.velrerel.homemodule.databinding.ItemHomeRecommenedSkusBinding
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.platform.baseproduct.ProductsAdapter
import com.velrerel.talabatbase.platform.view.ProductCartInteractionListener

/**
 * Adapter for the recommended SKUs section
 */
open class HomeRecommendedSkusAdapter : RecyclerView.Adapter<HomeRecommendedSkusAdapter.RecommendedSkusViewHolder>() {

    /**
     * Replaced on every full bind; syncCartQuantities updates whichever instance the last full
     * bind created, and the field stays null until one has run.
     */
    private var productsAdapter: ProductsAdapter? = null
    private var cartInteractionListener: ProductCartInteractionListener? = null
    /**
     * The product objects are shared with the caller: setProducts and syncCartQuantities change
     * them in place.
     */
    private var products: List<Product> = emptyList()
    private var title: String? = ""
    private var currency: String? = ""
    private var childPackingUnitPriceEnabled: Boolean? = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendedSkusViewHolder {
        return RecommendedSkusViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                LayoutIds.recommendedSkusItem,
                parent,
                false
            )
        )
    }

    /**
     * Returns this so configuration calls can be chained; no rebind happens, so the value applies
     * at the next bind.
     */
    fun withCurrency(currency: String?): HomeRecommendedSkusAdapter {
        this.currency = currency
        return this
    }

    fun setProducts(products: List<Product>) {
        this.products = products
        // Every product is forced to the default view type before display, which changes the
        // caller's objects as well.
        products.forEach {
            it.viewType = Product.defaultViewType()
        }
        // Only one item exists, so position 0 rebinds the whole card.
        notifyItemChanged(0)
    }

    fun withChildPackingUnitPriceEnabled(isChildPackingUnitPriceEnabled: Boolean?): HomeRecommendedSkusAdapter {
        this.childPackingUnitPriceEnabled = isChildPackingUnitPriceEnabled
        return this
    }

    fun withCartInteractionListener(listener: ProductCartInteractionListener): HomeRecommendedSkusAdapter {
        this.cartInteractionListener = listener
        return this
    }

    override fun onBindViewHolder(holder: RecommendedSkusViewHolder, position: Int) {
        bindRecommendedSkus(holder)
    }

    private fun bindRecommendedSkus(holder: RecommendedSkusViewHolder) {
        val binding = holder.binding
        val ctx = holder.itemView.context

        // An empty list hides the grid container and starts the shimmer; no title, adapter or
        // background is set in that case.
        if (products.isEmpty()) {
            showEmptyState(binding)
            return
        }

        showProducts(binding)

        // Falls back to a fixed currency label when none was given through withCurrency.
        val currency = currency ?: "\u062c.\u0645"
        // Without a listener the bind stops here, after the container was made visible but before
        // the grid, title and background are set.
        val listener = cartInteractionListener ?: return

        productsAdapter = ProductsAdapter(
            currency = currency,
            productCartInteractionListener = listener,
            addedAt = getRecommendLogic(),
            childPackingUnitPriceEnabled = childPackingUnitPriceEnabled ?: false
        )

        binding.apply {
            skusGrid.adapter = productsAdapter
            titleText.text = title
            // Items are handed over after the adapter is attached and in the same order as
            // products, which syncCartQuantities relies on when it passes indexes.
            productsAdapter?.replaceItems(products)
            skusContainer.setBackgroundColor(ContextCompat.getColor(ctx, getBackgroundColorRes()))
            // Runs last on every bind, after the background is set, so a subclass can change the
            // root layout's margins each time.
            adjustLayout(mainFrame = binding.rootLayout)
        }
    }

    private fun showEmptyState(binding: ItemHomeRecommenedSkusBinding) {
        binding.apply {
            skusContainer.visibility = View.GONE
            skusShimmer.shimmerLayout.visibility = View.VISIBLE
            skusShimmer.shimmerLayout.startShimmer()
        }
    }

    private fun showProducts(binding: ItemHomeRecommenedSkusBinding) {
        binding.apply {
            skusContainer.visibility = View.VISIBLE
            skusShimmer.shimmerLayout.visibility = View.GONE
            skusShimmer.shimmerLayout.stopShimmer()
        }
    }

    /**
     * Background color resource of the section
     * Subclasses may override this
     */
    @ColorRes
    open fun getBackgroundColorRes(): Int = ColorRes2.popularBackground

    /**
     * Adjusts the section layout; does nothing by default
     */
    open fun adjustLayout(mainFrame: ConstraintLayout){

    }

    inner class RecommendedSkusViewHolder(val binding: ItemHomeRecommenedSkusBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Recommendation logic passed to the products adapter
     * Subclasses may override this
     */
    open fun getRecommendLogic(): String = "popular_sku_landing"

    override fun getItemCount(): Int = 1

    /**
     * Function for setting the title of the section
     * @param title section title
     */
    fun setTitle(title: String?) {
        // Only stored; the new title appears at the next bind, for example after setProducts.
        this.title = title
    }

    /**
     * Syncs local product list with the current cart state.
     *
     * - Takes each product's quantity from the cart product with the same ID, or 0 if there is none
     * - Updates the adapter item for every product whose quantity changed
     *
     * @param cartProducts The current list of products in the cart
     */
    fun syncCartQuantities(cartProducts: List<Product>) {
        products.forEachIndexed { index, product ->
            val quantity = cartProducts.find { it.id == product.id }?.quantity ?: 0
            if (product.quantity != quantity) {
                product.quantity = quantity
                // When no grid adapter exists yet, only the product object changes, and the next
                // full bind shows the new quantity.
                productsAdapter?.setData(index, product)
            }
        }
    }
}
