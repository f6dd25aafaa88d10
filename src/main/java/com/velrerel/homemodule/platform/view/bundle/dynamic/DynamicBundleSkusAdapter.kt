package com.velrerel.homemodule.platform.view.bundle.dynamic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velrerel.homemodule.databinding.LayoutBundleSkuItemBinding
import com.velrerel.talabatbase.core.models.bundle.ProductItem
import layouts.LayoutIds

/**
 * Adapter for rendering SKUs within a bundle component.
 */
class DynamicBundleSkusAdapter(
    val listener: (View, ProductItem, Int) -> Unit
) : RecyclerView.Adapter<DynamicBundleSkusAdapter.BundleSkusViewHolder>() {

    private var items: List<ProductItem> = mutableListOf()

    /**
     * Binds the adapter data to the SKUs RecyclerView.
     * @param position Position of the current SKU item.
     */
    override fun onBindViewHolder(holder: BundleSkusViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Inflates the SKU item layout.
     * @param parent ViewGroup that contains the returned View.
     * @param viewType Type of the inflated view.
     * @return [BundleSkusViewHolder] created from given ViewDataBinding object.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BundleSkusViewHolder {
        val binding = DataBindingUtil.inflate<LayoutBundleSkuItemBinding>(
            LayoutInflater.from(parent.context),
            LayoutIds.layoutBundleSkuItem,
            parent,
            false
        )
        return BundleSkusViewHolder(binding)
    }

    /**
     * Returns the total number of SKUs in this component.
     */
    override fun getItemCount(): Int = items.size

    /**
     * Updates the list of SKUs and refreshes the adapter.
     */
    fun setItems(data: List<ProductItem>) {
        // The list is kept by reference and redrawn fully on each call.
        items = data
        notifyDataSetChanged()
    }

    /**
     * ViewHolder for individual SKU items within a Bundle Component.
     */
    inner class BundleSkusViewHolder(
        private val binding: LayoutBundleSkuItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Binds the SKU data to the Views.
         * @param skuItem The product item inside the component.
         */
        fun bind(skuItem: ProductItem) {
            with(binding) {
                // Load image from SKU item
                Glide.with(root.context).load(skuItem.image).into(skuImage)
                // A null name or packing unit prints as "null", e.g. "Rice - null".
                skuTitle.text = String.format("%s - %s", skuItem.name, skuItem.packingUnitName)
                // toString shows a null quantity as "null".
                skuQuantity.text = skuItem.quantity.toString()

                // Set click listeners for the SKU item
                root.setOnClickListener { 
                    // adapterPosition is read at click time and can be NO_POSITION while a layout
                    // is pending.
                    listener.invoke(it, skuItem, adapterPosition)
                }
            }
        }
    }
}
