/*
 * Shows a list of brands as one Compose row hosted inside a single RecyclerView item. setBrands
 * replaces the stored list and rebinds. Each bind sets fresh Compose content that reads the
 * current list and forwards clicks to the constructor callback.
 */
package com.velrerel.homemodule.platform.view.sectiondetails.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.recyclerview.widget.RecyclerView
import brands.ui.BrandRow
import com.velrerel.homemodule.core.data.models.Brand
import com.velrerel.homemodule.databinding.ItemSectionDetailsBrandBinding

class SectionDetailsBrandsAdapter(
    private val onBrandClicked: (Any) -> Unit
) :
    RecyclerView.Adapter<SectionDetailsBrandsAdapter.SectionDetailsBrandsViewHolder>() {

    /**
     * Held untyped, and only Brand entries reach the UI, so any other element is dropped at bind
     * time.
     */
    private var brands = listOf<Any>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SectionDetailsBrandsViewHolder {
        val binding = ItemSectionDetailsBrandBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SectionDetailsBrandsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SectionDetailsBrandsViewHolder, position: Int) {
        holder.bindContent()
    }

    fun setBrands(brandsList: List<Any>) {
        brands = brandsList
        // Rebinding the single item reruns setContent, which is how the Compose row sees the new
        // list.
        notifyDataSetChanged()
    }

    // The whole brands row is rendered by a single Compose item
    override fun getItemCount(): Int = 1

    inner class SectionDetailsBrandsViewHolder(private val binding: ItemSectionDetailsBrandBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindContent() {
            with(binding.composeView) {
                // Disposal follows the view tree's lifecycle rather than view detachment, so the
                // composition outlives recycling until the next setContent replaces it.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    BrandRow(
                        brands = brands.filterIsInstance<Brand>(),
                        onBrandClicked = onBrandClicked
                    )
                }
            }
        }
    }
}
