/*
 * Shows a list of sections in a RecyclerView, one data-bound row per Section with its name and a
 * Glide-loaded icon, and passes the tapped Section to the onSectionClick callback.
 * onCreateViewHolder inflates HomeLayouts.itemSectionV2 and wraps it in the inner ViewHolder, bind
 * fills that row, and onBindViewHolder and getItemCount both read the sections list, which must be
 * non-null before the RecyclerView asks for rows.
 */
package com.velrerel.homemodule.platform.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.velrerel.homemodule.databinding.ItemSectionV2Binding
import com.velrerel.talabatbase.core.models.Section

import layouts.HomeLayouts

class OldSectionsAdapter(
    private var sections: ArrayList<Section>?,
    private val onSectionClick: (Section) -> Unit
) : RecyclerView.Adapter<OldSectionsAdapter.ViewHolder>() {

    inner class ViewHolder(private val binding: ItemSectionV2Binding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Section) {
            with(binding) {
                titleText.text = item.name
                Glide.with(root).load(item.icon).into(iconImage)
                // The listener is set again on every bind, so a recycled row reports the Section
                // it shows now, not an earlier one.
                itemView.setOnClickListener {
                    handleItemClick(item, it)
                }
            }
        }

        private fun handleItemClick(
            item: Section,
            view: View
        ) {
            onSectionClick(item)
        }

    }

    interface SectionListener {
        fun onSectionClicked(section: Section)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.bind(sections!![position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), HomeLayouts.itemSectionV2, parent, false
            )
        // The cast works only while HomeLayouts.itemSectionV2 is the layout that generates
        // ItemSectionV2Binding; any other layout makes it throw ClassCastException.
        return ViewHolder(binding as ItemSectionV2Binding)
    }

    override fun getItemCount(): Int {
        return sections!!.size
    }
}
