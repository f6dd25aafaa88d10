/*
 * Shows the filter items of one group as chips, using a selected or a default layout based on each
 * item's selected flag. Clicking a chip flips that flag on the item object itself, passes the item
 * to the callback and asks for the row to be rebound. The view type is read from the flag, so the
 * rebind switches the chip to the other layout. The items are changed in place, so anyone holding
 * the same list objects sees the new state.
 */
package com.velrerel.emoneymodule.platform.view.servicesfilter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.ImageLoader
import com.velrerel.basemodule.base.platform.view.BaseViewHolder
import com.velrerel.emoneymodule.databinding.ItemChipDefaultFilterBinding
import com.velrerel.emoneymodule.databinding.ItemChipSelectedFilterBinding
import com.velrerel.emoneymodule.platform.view.servicesfilter.data.FilterUiItemDataModel

class ServiceItemFiltersAdapter(private val items: List<FilterUiItemDataModel>, val itemClickListener: (FilterUiItemDataModel) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {}

    override fun getItemCount(): Int = items.size
    /**
     * 1 marks a selected item and 0 a default one; onCreateViewHolder depends on exactly these
     * values.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position].selected) 1 else 0
    }

    /**
     * Holder types follow the view type mapping below, so each position is bound by the holder
     * class that matches its flag.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FilterSelectedViewHolder) {
            holder.bind(items[position])
        } else if (holder is FilterDefaultViewHolder) {
            holder.bind(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than 1 gets the default chip layout.
        lateinit var holder: RecyclerView.ViewHolder
        if (viewType == 1) {
            val binding = ItemChipSelectedFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = FilterSelectedViewHolder(binding)
        } else {
            val binding = ItemChipDefaultFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = FilterDefaultViewHolder(binding)
        }
        return holder
    }
    inner class FilterDefaultViewHolder(private val binding: ItemChipDefaultFilterBinding) : BaseViewHolder<FilterUiItemDataModel>(binding.root) {

        init {
            binding.root.setOnClickListener{
                // The position is NO_POSITION while the holder is detached from adapter data;
                // returning here keeps -1 from being used as an index.
                if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // For example, with an unselected item at position 2, the flag becomes true and
                // the callback gets the item with selected true. Then notifyItemChanged(2) makes
                // getItemViewType return 1, so the row shows the selected layout.
                items[absoluteAdapterPosition].selected = !items[absoluteAdapterPosition].selected
                itemClickListener.invoke(items[absoluteAdapterPosition])
                notifyItemChanged(absoluteAdapterPosition)
            }
        }
        override fun bind(model: FilterUiItemDataModel) {
            // Only the default chip loads an icon; the selected chip shows the label alone.
            ImageLoader.loadImage(model.itemIcon, binding.filterImg)
            binding.label.text = model.itemTitle
        }
    }

    inner class FilterSelectedViewHolder(private val binding: ItemChipSelectedFilterBinding) :
        BaseViewHolder<FilterUiItemDataModel>(binding.root) {
        init {
            binding.root.setOnClickListener{
                if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // This is the reverse toggle: the flag becomes false, and the rebind gives the
                // default chip layout.
                items[absoluteAdapterPosition].selected = !items[absoluteAdapterPosition].selected
                itemClickListener.invoke(items[absoluteAdapterPosition])
                notifyItemChanged(absoluteAdapterPosition)
            }
        }
        override fun bind(model: FilterUiItemDataModel) {
            binding.label.text = model.itemTitle
        }
    }

}
