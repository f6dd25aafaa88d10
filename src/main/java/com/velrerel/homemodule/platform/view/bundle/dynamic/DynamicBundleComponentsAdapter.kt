package com.velrerel.homemodule.platform.view.bundle.dynamic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.homemodule.databinding.LayoutBundleItemBinding
import com.velrerel.talabatbase.core.models.bundle.DynamicComponentItem
import layouts.LayoutIds
import resources.ColorIds
import app.res.ResourceIdTable
import app.util.FormatUtils

/**
 * Adapter for rendering Bundle Components.
 * Utilizes nested RecyclerViews for SKUs in each component.
 */
class DynamicBundleComponentsAdapter(
    val currency: String,
    val listener: (View, DynamicComponentItem, Int) -> Unit
) : RecyclerView.Adapter<DynamicBundleComponentsAdapter.BundleComponentViewHolder>() {

    private var items: List<DynamicComponentItem> = mutableListOf()

    /**
     * Binds the adapter data to the components RecyclerView.
     * @param position Position of the current bundle component.
     */
    override fun onBindViewHolder(holder: BundleComponentViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Inflates the bundle component layout.
     * @param parent ViewGroup that contains the returned View.
     * @param viewType Type of the inflated view.
     * @return [BundleComponentViewHolder] created from given ViewDataBinding object.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BundleComponentViewHolder {
        val binding = DataBindingUtil.inflate<LayoutBundleItemBinding>(
            LayoutInflater.from(parent.context),
            LayoutIds.layoutBundleItem,
            parent,
            false
        )
        return BundleComponentViewHolder(binding)
    }

    /**
     * Returns the total number of bundle components.
     */
    override fun getItemCount(): Int = items.size

    /**
     * Updates the list of components and refreshes the adapter.
     */
    fun setItems(data: List<DynamicComponentItem>) {
        // The list is kept by reference, not copied; a later change to the caller's list shows up
        // on the next bind.
        items = data
        // The whole list is redrawn because no diff against the old items is made.
        notifyDataSetChanged()
    }

    /**
     * ViewHolder for individual Bundle Components.
     */
    inner class BundleComponentViewHolder(
        private val binding: LayoutBundleItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Binds the component data to the Views.
         * @param item The component to display.
         */
        fun bind(item: DynamicComponentItem) {
            with(binding) {
                headlineText.text = item.name

                // The first product alone decides the price state; an empty products list is
                // shown as price unavailable.
                if (item.products.firstOrNull()?.itemPrice == null){
                    priceText.text = root.context.getString(ResourceIdTable.priceUnavailable)
                    priceText.setTextColor(
                        ContextCompat.getColor(
                            root.context,
                            ColorIds.unavailablePrice
                        )
                    )
                }else {
                    // The shown total is totalBundlePrice, not the first product's price; the
                    // currency follows the formatted number, e.g. "150.00 EGP" style output from
                    // FormatUtils plus the currency text.
                    priceText.text =
                        String.format("%s $currency", FormatUtils.formatPrice(item.totalBundlePrice))
                    priceText.setTextColor(ContextCompat.getColor(root.context, ColorIds.price))
                }

                // A new SKU adapter is built on every bind, so a recycled holder never keeps the
                // previous component's SKUs.
                val skuAdapter = DynamicBundleSkusAdapter { view, skusItem, skuPosition ->
                    // SKU clicks need no action inside a component
                }

                skusList.adapter = skuAdapter
                // Each bind gets its own pool, so SKU views are not shared between component rows.
                skusList.setRecycledViewPool(RecyclerView.RecycledViewPool())
                // Items are set after the adapter is attached so the notify reaches the list that
                // shows them.
                skuAdapter.setItems(item.products)

                root.setOnClickListener { 
                    // adapterPosition is read at click time, so it reflects moves since binding
                    // and can be NO_POSITION during a pending layout.
                    listener.invoke(it, item, adapterPosition)
                }
            }
        }
    }
}
