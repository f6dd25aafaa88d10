/*
 * Shows filter groups in a list with one row per group; each row shows the group title and a
 * nested list of item chips. Every bind puts a fresh ServiceItemFiltersAdapter on the row's inner
 * list and passes it the same click callback. Chip clicks from every group therefore reach the one
 * listener given to this adapter.
 */
package com.velrerel.emoneymodule.platform.view.servicesfilter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.basemodule.base.platform.view.BaseViewHolder
import com.velrerel.emoneymodule.databinding.ServiceFilterRowBinding
import com.velrerel.emoneymodule.platform.view.servicesfilter.data.FilterUiDataModel
import com.velrerel.emoneymodule.platform.view.servicesfilter.data.FilterUiItemDataModel

class ServiceCategoryFiltersAdapter(
    private var filters: Array<FilterUiDataModel> ,
    private val itemClickListener: (FilterUiItemDataModel) -> Unit
) : RecyclerView.Adapter<ServiceCategoryFiltersAdapter.FiltersViewHolder>() {

    inner class FiltersViewHolder(private val binding: ServiceFilterRowBinding) :
        BaseViewHolder<FilterUiDataModel>(binding.root) {

        override fun bind(model: FilterUiDataModel) {
            binding.filterTitle.text = model.groupTitle
            // The inner adapter is rebuilt on each bind, so the chips reflect model.items as they
            // are at that moment.
            binding.filterList.adapter =
                ServiceItemFiltersAdapter(model.items, itemClickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FiltersViewHolder {
        val binding = ServiceFilterRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FiltersViewHolder(binding)
    }

    override fun getItemCount(): Int = filters.size
    override fun onBindViewHolder(holder: FiltersViewHolder, position: Int) {
        holder.bind(filters[position])
    }

    /**
     * The array is replaced and only positions 0 up to the new size are marked changed. For
     * example, with a three-group list, rows 0, 1 and 2 are rebound.
     */
    fun updateFilters(list: Array<FilterUiDataModel>) {
        filters = list
        notifyItemRangeChanged(0, list.size)
    }

}
