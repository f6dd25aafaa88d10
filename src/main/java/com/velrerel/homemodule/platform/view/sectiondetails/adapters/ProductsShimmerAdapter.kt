/*
 * Fills the section details products area with four identical loading rows. Binding ignores the
 * position, and no product data is ever supplied.
 */
package com.velrerel.homemodule.platform.view.sectiondetails.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.homemodule.databinding.ItemProductsShimmerBinding
import app.util.setVisible

class ProductsShimmerAdapter :
    RecyclerView.Adapter<ProductsShimmerAdapter.SectionDetailsProductsViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SectionDetailsProductsViewHolder {
        val binding = ItemProductsShimmerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SectionDetailsProductsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SectionDetailsProductsViewHolder, position: Int) {
        // Runs on every bind, not only on creation, so a recycled row is shown and animating again
        // whatever state it was left in.
        holder.binding.productsShimmer.setVisible()
        holder.binding.productsShimmer.startShimmer()
    }

    /**
     * Fixed at four placeholders, independent of how many products later load.
     */
    override fun getItemCount(): Int = 4

    inner class SectionDetailsProductsViewHolder(val binding: ItemProductsShimmerBinding) :
        RecyclerView.ViewHolder(binding.root)

}
