/*
 * Shows discounted products grouped by seller, one row per seller with its name, logo and a nested
 * product list. Data enters through replaceProducts, and RecyclerView then calls
 * onCreateViewHolder and onBindViewHolder, which hands each SellerCytaViaResponse to the holder's
 * bind. The holder is an inner class, so it reads the outer adapter's currency, listeners and
 * flags through setupProductList and onSellerPageClicked. A bind with a payload skips the full
 * rebind and only swaps the products in the nested ProductsAdapter that an earlier full bind
 * installed.
 */
package com.velrerel.marketplace.platform.view.cytavia.marketplaceskudiscounts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velrerel.marketplace.R
import com.velrerel.marketplace.databinding.ItemMarketPlaceCytaViaBinding
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.platform.baseproduct.ProductsAdapter
import com.velrerel.talabatbase.platform.view.MaxOpenCartsLimitListener
import com.velrerel.talabatbase.platform.view.ProductCartInteractionListener
import marketplace.MarketplaceKind
import cytavia.SellerCytaViaResponse

class DiscountedProductsAdapter(
    private val currency: String,
    private val cartInteractionListener: ProductCartInteractionListener,
    private val maxOpenCartsLimitListener: MaxOpenCartsLimitListener?,
    private val marketplaceCartSyncListener: (() -> Unit)?,
    private val onSellerPageClicked: (Int) -> Unit,
    private val isChildPackingUnitPriceEnabled: Boolean,
) :
    androidx.recyclerview.widget.RecyclerView.Adapter<DiscountedProductsAdapter.DiscountedProductsViewHolder>() {

    /**
     * Row data indexed by adapter position; outside code can read it but can only replace it
     * through replaceProducts.
     */
    var discountedProducts = ArrayList<SellerCytaViaResponse>()
        private set

    /**
     * Clears and refills the same list instead of assigning a new one, then redraws every row; an
     * empty newData leaves zero rows.
     */
    fun replaceProducts(newData: List<SellerCytaViaResponse>) = with(discountedProducts) {
        clear()
        addAll(newData)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = discountedProducts.size
    override fun onBindViewHolder(holder: DiscountedProductsViewHolder, position: Int) {
        holder.bind(discountedProducts[position])
    }

    override fun onBindViewHolder(
        holder: DiscountedProductsViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A payload only refreshes the seller's product list instead of rebinding the whole item
        if (payloads.isNotEmpty()) {
            // Relies on an earlier full bind of this holder having attached a ProductsAdapter;
            // otherwise updateProducts does nothing.
            holder.updateProducts(discountedProducts[position].products)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DiscountedProductsAdapter.DiscountedProductsViewHolder {
        return DiscountedProductsViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_market_place_sku_discount,
                parent,
                false
            )
        )
    }

    inner class DiscountedProductsViewHolder(private val binding: ItemMarketPlaceCytaViaBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Runs on every full bind, so a recycled holder gets new text, logo, product adapter and
         * click target for the seller at the new position.
         */
        fun bind(sellerCytaViaResponse: SellerCytaViaResponse) = with(binding) {
            sellerName.text = sellerCytaViaResponse.seller.name
            Glide.with(sellerLogo.context).load(sellerCytaViaResponse.seller.logo).into(sellerLogo)
            setupProductList(this, sellerCytaViaResponse)
            sellerCardHoverWrapper.setOnClickListener {
                // The lambda captures this bind's response, so a click reports the id of the
                // seller currently shown.
                onSellerPageClicked.invoke(sellerCytaViaResponse.seller.id)
            }
        }

        fun updateProducts(updatedProducts: List<Product>) {
            // The safe cast yields null when no adapter or a different adapter type is set, and
            // the replacement is then skipped.
            binding.productsRecyclerView.adapter.let { it as? ProductsAdapter }
                ?.replaceItems(updatedProducts)
        }
    }

    private fun setupProductList(
        binding: ItemMarketPlaceCytaViaBinding,
        sellerCytaViaResponse: SellerCytaViaResponse
    ) {
        // A new nested adapter is built per bind because sellerId and sellerName differ for each
        // row.
        val adapter = ProductsAdapter(
            currency = currency,
            productCartInteractionListener = cartInteractionListener,
            addedAt = "aggregate_mp_discount_page",
            maxOpenCartsLimitListener = maxOpenCartsLimitListener,
            cartSyncListener = marketplaceCartSyncListener,
            sellerId = sellerCytaViaResponse.seller.id,
            sellerName = sellerCytaViaResponse.seller.name,
            childPackingUnitPriceEnabled = isChildPackingUnitPriceEnabled,
            isAggregateDiscountPage = true,
            origin = MarketplaceKind.MARKETPLACE
        )
        with(binding.productsRecyclerView) {
            this.adapter = adapter
            // Items are loaded after the adapter is attached to the nested list.
            adapter.replaceItems(sellerCytaViaResponse.products)
        }
    }
}
