/*
 * Shows a flat list of sections as cards in one of two layouts, picked from the scrolling type
 * given at construction rather than per item. onCreateViewHolder inflates either the vertical or
 * the horizontal item binding, and onBindViewHolder hands the section at that position to the
 * matching holder. Each holder sets the name, tints its container through applyBackgroundTint and
 * loads the icon. Clicks from both holders go through handleItemClick to the onSectionClick
 * callback supplied by the owner.
 */
package com.velrerel.homemodule.platform.view.home.sections.sections

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import state.ScrollingType
import app.util.ImageLoader
import com.velrerel.homemodule.databinding.ItemHorizontalSectionBinding
import com.velrerel.homemodule.databinding.ItemVerticalSectionBinding
import com.velrerel.talabatbase.core.models.Section
import res.AppDrawableRes
import res.LayoutIds

/**
 * Sections are read by position on each bind, so list order is display order; scrollingType equal
 * to ScrollingType.VERTICAL.id selects the vertical card, and any other value selects the
 * horizontal one.
 */
class HomeContentSectionAdapter(
    private var sections: ArrayList<Section>,
    private var scrollingType: Int = ScrollingType.VERTICAL.id,
    private val onSectionClick: (Section) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is not consulted, so every holder this adapter creates uses the layout chosen
        // by scrollingType.
        return if (scrollingType == ScrollingType.VERTICAL.id) {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            val binding = DataBindingUtil.inflate<ItemVerticalSectionBinding>(
                LayoutInflater.from(parent.context),
                LayoutIds.verticalSectionItem,
                parent,
                false
            )
            VerticalViewHolder(binding)
        } else {
            val binding = DataBindingUtil.inflate<ItemHorizontalSectionBinding>(
                LayoutInflater.from(parent.context),
                LayoutIds.horizontalSectionItem,
                parent,
                false
            )
            HorizontalViewHolder(binding)
        }
    }

    override fun getItemCount(): Int = sections.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the two holder types created in onCreateViewHolder can arrive here.
        when (holder) {
            is VerticalViewHolder -> holder.bind(sections[position])
            is HorizontalViewHolder -> holder.bind(sections[position])
        }
    }

    inner class VerticalViewHolder(
        private val binding: ItemVerticalSectionBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Section) {
            binding.apply {
                text.text = item.name

                // A null isDynamicSection counts as false, which leaves the card white.
                applyBackgroundTint(
                    binding.sectionContainer,
                    item.isDynamicSection ?: false,
                    item.backgroundColor
                )

                // Loading on every bind makes a recycled holder show the new section's icon rather
                // than the previous one.
                ImageLoader.loadImage(
                    item.icon,
                    sectionImage,
                    AppDrawableRes.placeholder,
                    AppDrawableRes.placeholder
                )
            }

            // The listener is replaced on each bind, so a recycled view reports the section it
            // currently shows.
            itemView.setOnClickListener {
                handleItemClick(this@HomeContentSectionAdapter, item, it)
            }
        }
    }

    inner class HorizontalViewHolder(
        private val binding: ItemHorizontalSectionBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Section) {
            binding.apply {

                textView.text = item.name

                applyBackgroundTint(
                    binding.sectionContainer,
                    item.isDynamicSection ?: false,
                    item.backgroundColor
                )

                ImageLoader.loadImage(
                    item.icon,
                    sectionImage,
                    AppDrawableRes.placeholder,
                    AppDrawableRes.placeholder
                )
            }
            itemView.setOnClickListener {
                handleItemClick(this@HomeContentSectionAdapter, item, it)
            }
        }
    }

    /**
     * Only a dynamic section with a non-empty colour string gets its own tint; for example
     * "#FF0000" tints red, while a malformed string such as "#12" makes parseColor throw
     * IllegalArgumentException and falls back to white.
     */
    private fun applyBackgroundTint(
        sectionContainer: ConstraintLayout,
        isDynamicSection: Boolean,
        colorString: String?
    ) {

        val color = if (isDynamicSection && !colorString.isNullOrEmpty()) {
            try {
                Color.parseColor(colorString)
            } catch (e: IllegalArgumentException) {
                Color.WHITE
            }
        } else {
            Color.WHITE
        }

        // mutate() gives this view its own drawable state so the tint does not spread to other
        // views sharing the same background; a container with no background is left untouched.
        sectionContainer.background
            ?.mutate()
            ?.setTint(color)
    }


    companion object {
        /**
         * Both holders call this with their enclosing adapter, since a companion function has no
         * adapter instance of its own.
         */
        private fun handleItemClick(
            adapter: HomeContentSectionAdapter,
            item: Section,
            view: View
        ) {
            adapter.onSectionClick(item)
        }
    }
}
