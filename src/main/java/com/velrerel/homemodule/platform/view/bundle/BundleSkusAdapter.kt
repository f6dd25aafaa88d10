/*
 * Shows bundle SKUs in a RecyclerView, one data-bound row each, with a Glide-loaded image, a "name
 * - packing unit" title and the quantity. setItems swaps in the whole list. A row click reports
 * the view, the item and its position to the listener passed in.
 */
package com.velrerel.homemodule.platform.view.bundle

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velrerel.homemodule.databinding.LayoutBundleSkuItemBinding
import com.velrerel.talabatbase.core.models.bundle.SkusItem
import layouts.LayoutIds

class BundleSkusAdapter(
    val listener: (View, SkusItem, Int) -> Unit,
) : RecyclerView.Adapter<BundleSkusAdapter.BundleSkusViewHolder>() {

    private var items: List<SkusItem> = ArrayList()

    override fun onBindViewHolder(holder: BundleSkusViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BundleSkusViewHolder {
        // The cast holds only while LayoutIds.LAYOUT_BUNDLE_SKU_ITEM names the layout that
        // generates LayoutBundleSkuItemBinding; otherwise it throws ClassCastException.
        val layoutBundleSkuItemBinding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            LayoutIds.LAYOUT_BUNDLE_SKU_ITEM, parent, false
        ) as LayoutBundleSkuItemBinding
        return BundleSkusViewHolder(layoutBundleSkuItemBinding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(data: List<SkusItem>) {
        // Keeps a reference to the caller's list rather than a copy, and redraws every row.
        items = data
        notifyDataSetChanged()
    }

    inner class BundleSkusViewHolder(private val binding: LayoutBundleSkuItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(skuItem: SkusItem) {
            Glide.with(binding.root.context)
                .load(skuItem.image)
                .into(binding.skuImage)

            // For example, skuName "Rice" with packingUnitName "Bag" gives "Rice - Bag". A null
            // field prints as "null".
            binding.skuTitle.text = String.format("%s - %s", skuItem.skuName, skuItem.packingUnitName)
            binding.skuQuantity.text = skuItem.quantity.toString()
            // adapterPosition is read at click time, not bind time, so it follows moves. It is
            // RecyclerView.NO_POSITION (-1) once the row has left the adapter.
            binding.root.setOnClickListener { view -> listener.invoke(view, skuItem, adapterPosition) }
        }
    }
}
