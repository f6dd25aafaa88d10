/*
 * Shows a bundle's components in a RecyclerView, one row per component with its headline, a price
 * line and a nested list of its skus built by BundleSkusAdapter. The owner creates the adapter
 * with a currency label and a row-click callback, then hands it data through setItems, which
 * replaces the whole list and redraws every row. Rows read the currency and callback from the
 * outer adapter, which is why the view holder is an inner class.
 */
package com.velrerel.homemodule.platform.view.bundle

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.res.ColorRes2
import app.res.ResourceIdTable
import com.velrerel.homemodule.databinding.LayoutBundleItemBinding
import com.velrerel.talabatbase.core.models.bundle.ComponentsItem
import com.velrerel.talabatbase.core.models.bundle.SkusItem
import layouts.LayoutIds

class BundleComponentsAdapter(
    val currency: String,
    val listener: (View, ComponentsItem, Int) -> Unit
) : RecyclerView.Adapter<BundleComponentsAdapter.BundleComponentViewHolder>() {

    /**
     * Replaced as a whole by setItems; the list passed in is kept by reference, not copied.
     */
    private var items: List<ComponentsItem> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BundleComponentViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding: LayoutBundleItemBinding = DataBindingUtil.inflate(
            layoutInflater,
            LayoutIds.bundleItem,
            parent,
            false
        )
        return BundleComponentViewHolder(binding)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: BundleComponentViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun setItems(data: List<ComponentsItem>) {
        items = data
        // No per-item diff is computed, so every visible row is rebound after each setItems call.
        notifyDataSetChanged()
    }

    inner class BundleComponentViewHolder(
        private val binding: LayoutBundleItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ComponentsItem) {
            binding.headlineText.text = item.headline
            // Only the first sku's price decides the row: if it is null, the whole component shows
            // the unavailable text and colour. Each component therefore needs at least one sku.
            if (item.skus[0].price == null) {
                binding.priceText.text = binding.root.context.getString(ResourceIdTable.priceUnavailable)
                binding.priceText.setTextColor(ContextCompat.getColor(binding.root.context, ColorRes2.unavailablePrice))
            } else {
                // With a totalBundlePrice of 12.5 and a currency of USD, the text reads 12.5 USD.
                binding.priceText.text = String.format("%s $currency", item.totalBundlePrice)
                binding.priceText.setTextColor(ContextCompat.getColor(binding.root.context, ColorRes2.price))
            }
            val bundleProductsAdapter = BundleSkusAdapter { view: View, skusItem: SkusItem, position: Int ->
                ignoreSkuClick(view, skusItem, position)
            }
            binding.skusList.adapter = bundleProductsAdapter
            // Each bind gives the nested list a fresh pool of its own, so sku rows are not shared
            // between components.
            binding.skusList.setRecycledViewPool(RecyclerView.RecycledViewPool())
            bundleProductsAdapter.setItems(item.skus)

            binding.root.setOnClickListener { onItemClick(item, it) }
        }

        // Clicks on single skus inside a component are not handled.
        private fun ignoreSkuClick(view: View, skusItem: SkusItem, position: Int) {
        }

        private fun onItemClick(item: ComponentsItem, view: View) {
            // adapterPosition is read at click time, so it gives the row's current place, or
            // RecyclerView.NO_POSITION if the row's item has been removed.
            listener.invoke(view, item, adapterPosition)
        }

    }
}
