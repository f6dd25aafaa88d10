/*
 * Turns each section into a tab cell that shows its name and an icon loaded by Glide, and reports
 * taps through onSectionClick. Cells are bound by position from the list passed to the
 * constructor, and the adapter has no method to replace that list.
 */
package com.velrerel.homemodule.platform.view.homesections.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velrerel.homemodule.R
import com.velrerel.homemodule.databinding.ItemContentSectionTabBinding
import com.velrerel.talabatbase.core.models.Section

class NewSectionsTabAdapter(
    private var sectionList: ArrayList<Section>,
    private val onSectionClick: (Section) -> Unit
) :
    RecyclerView.Adapter<NewSectionsTabAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_content_section_tab,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(sectionList[position])
    }

    override fun getItemCount(): Int {
        return sectionList.size
    }

    inner class ViewHolder(convertView: ItemContentSectionTabBinding) :
        RecyclerView.ViewHolder(convertView.root) {
        private val binding: ItemContentSectionTabBinding = convertView
        fun bind(item: Section) {
            binding.label.text = item.name
            // Glide is tied to the root view's lifecycle, and the same placeholder drawable
            // appears while loading and when the load fails.
            Glide.with(binding.root)
                .load(item.icon)
                .placeholder(R.drawable.ic_section_placeholder)
                .error(R.drawable.ic_section_placeholder)
                .into(binding.icon)
            // The listener is set again on every bind, so a recycled view reports the section it
            // is showing now rather than an earlier one.
            itemView.setOnClickListener {
                onSectionClick(item)
            }
        }
    }
}
