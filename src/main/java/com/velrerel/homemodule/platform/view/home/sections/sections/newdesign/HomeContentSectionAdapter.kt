/*
 * Turns a list of Section objects into RecyclerView rows, each showing the section name and an
 * icon loaded by Glide. onCreateViewHolder inflates the item layout through data binding.
 * onBindViewHolder passes the section at that position to ViewHolder.bind, which also sends taps
 * back to the onSectionClick callback given to the constructor.
 */
package com.velrerel.homemodule.platform.view.home.sections.sections.newdesign

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velrerel.homemodule.databinding.ItemVerticalSectionBinding
import com.velrerel.talabatbase.core.models.Section
import yi.DrawableRes
import yi.LayoutRes

class HomeContentSectionAdapter(
    private var sectionList: ArrayList<Section>,
    private val onSectionClick: (Section) -> Unit
) :
    RecyclerView.Adapter<HomeContentSectionAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(sectionList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var binding = DataBindingUtil.inflate<ItemVerticalSectionBinding>(
            LayoutInflater.from(parent.context),
            LayoutRes.item_content_section_home, parent, false
        )
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val convertView: ItemVerticalSectionBinding) :
        RecyclerView.ViewHolder(convertView.root) {

        private fun onItemClick(item: Section, v: View) {
            onSectionClick.invoke(item)
        }

        fun bind(item: Section) {
            with(convertView) {
                label.text = item.name
                // The placeholder shows while the image loads and is used again if loading fails,
                // so a recycled row shows the placeholder instead of its previous icon until the
                // new one arrives.
                Glide.with(root)
                    .load(item.icon)
                    .placeholder(DrawableRes.iconPlaceholder)
                    .error(DrawableRes.iconPlaceholder)
                    .into(icon)
                // A new listener is set on every bind, so a recycled row reports its current item,
                // not the item it first showed.
                itemView.setOnClickListener { view ->
                    onItemClick(item, view)
                }
            }
        }
    }

    override fun getItemCount() = sectionList.size
}
