/*
 * Renders sections as rows with a name, an icon loaded by Glide, and selected or unselected
 * styling. Selection state is kept on the Section objects themselves in isSelected, so
 * selectedSections scans the items to find it. A section whose selected flag is true counts as
 * fixed and cannot be toggled. Clicking any other row flips its isSelected, restyles the row and
 * reports the view, section and position to the listener.
 */
package com.velrerel.authmodule.platform.view.register.categories

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.authmodule.resources.LayoutIds
import com.bumptech.glide.Glide
import com.velrerel.authmodule.databinding.LayoutRegisterCategoryItemBinding
import com.velrerel.talabatbase.core.models.Section
import app.res.DrawableIds

class SectionsAdapter(val listener: (View, Section, Int) -> Unit) :
    RecyclerView.Adapter<SectionsAdapter.SectionViewHolder>() {

    /**
     * Replaced as a whole by setSections; it starts empty, so the count is zero until data
     * arrives.
     */
    private var items: List<Section> = ArrayList()

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val binding = DataBindingUtil.inflate<LayoutRegisterCategoryItemBinding>(
            LayoutInflater.from(parent.context), LayoutIds.layout_register_category_item, parent, false
        )
        return SectionViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Keeps the caller's list and redraws every row, with no diffing.
     */
    fun setSections(data: List<Section>) {
        items = data
        notifyDataSetChanged()
    }

    inner class SectionViewHolder(private val binding: LayoutRegisterCategoryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Section) {
            binding.labelView.text = item.name
            Glide.with(itemView)
                .load(item.icon)
                .into(binding.badgeView)
            binding.refreshItem(item)
            // A fixed selected flag marks the section as selected; a user toggle is kept
            // when a row is rebound.
            if (item.selected == true) item.isSelected = true
            binding.root.setOnClickListener {
                onItemClicked(item, binding, it)
            }
        }

        private fun onItemClicked(item: Section, binding: LayoutRegisterCategoryItemBinding, view: View) {
            // Only sections without a fixed selection can be toggled
            if (item.selected == false || item.selected == null) {
                item.isSelected = !item.isSelected
                binding.refreshItem(item)
                // The listener runs after the toggle, so selectedSections already includes or
                // drops this item.
                listener.invoke(view, item, adapterPosition)
            }
        }

    }

    /**
     * A row looks selected when either flag holds: isSelected false with selected true still shows
     * the icon and the selected background, and only when both are unset or false is the icon
     * invisible.
     */
    private fun LayoutRegisterCategoryItemBinding.refreshItem(item: Section) {
        iconView.visibility = if (!item.isSelected && item.selected != true) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
        val resId = if (!item.isSelected && item.selected != true) {
            DrawableIds.UNSELECTED_BACKGROUND
        } else {
            DrawableIds.SELECTED_BACKGROUND
        }
        containerLayout.setBackgroundResource(resId)
    }

    val selectedSections: ArrayList<Section>
        get() {
            val selections = ArrayList<Section>()
            for (index in items.indices) {
                if (items[index].isSelected) {
                    selections.add(items[index])
                }
            }
            return selections
        }
}
