/*
 * Hosts a single row holding a titled grid of sections, rebuilt on every bind with a fresh
 * HomeContentSectionAdapter and GridLayoutManager. updateSections stores a new list and scrolling
 * type and refreshes that row, while setTitle only stores text that appears at the next bind. In
 * horizontal mode a pull button scrolls the inner grid to its end, and its animation is rotated
 * according to the app language. Clicks in the inner grid come back to the owner as the section
 * plus this row's adapter position.
 */
package com.velrerel.homemodule.platform.view.home.sections.sections

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.prefs.AppPreferences
import app.res.DimenRes
import state.ScrollingType
import util.setVisibleIf
import com.velrerel.homemodule.databinding.ItemHomeSectionsBinding
import com.velrerel.talabatbase.core.models.Section
import res.LayoutIds

/**
 * sections defaults to empty, which shows the empty-state animation until updateSections supplies
 * a list.
 */
class HomeSectionsAdapter(
    private val onSectionClick: (Section, Int) -> Unit,
    private var sections: List<Section> = emptyList()
) : RecyclerView.Adapter<HomeSectionsAdapter.SectionsViewHolder>() {

    /**
     * Read only during bind, so a new title shows once the row is bound again, for example after
     * updateSections.
     */
    private var title: String = ""
    private var scrollingType = ScrollingType.VERTICAL.id

    inner class SectionsViewHolder(
        val binding: ItemHomeSectionsBinding
    ) : RecyclerView.ViewHolder(binding.root)

    fun updateSections(sections: List<Section>, scrollingType: Int) {
        this.sections = sections
        this.scrollingType = scrollingType
        /**
         * Position 0 is the only row because getItemCount returns 1; notifyItemChanged makes
         * RecyclerView rebind it with the stored values.
         */
        notifyItemChanged(0) // Update the single section
    }

    fun setTitle(title: String)  {
        this.title = title
    }

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionsViewHolder {
        val binding = DataBindingUtil.inflate<ItemHomeSectionsBinding>(
            LayoutInflater.from(parent.context),
            LayoutIds.homeSectionsItem,
            parent,
            false
        )
        return SectionsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SectionsViewHolder, position: Int) {
        if (scrollingType == ScrollingType.HORIZONTAL.id) {
            bindPullButton(holder)
        } else {
            // Hiding the button and dropping its listener keeps a holder last bound in horizontal
            // mode from showing a stale button with an old scroll action.
            holder.binding.linearPull.setVisibleIf(false)
            holder.binding.linearPull.setOnClickListener(null)
        }
        bindSections(holder)
    }

    private fun bindPullButton(holder: SectionsViewHolder) {
        holder.binding.apply {
            // The button appears only above six sections: seven shows it, six hides it.
            linearPull.setVisibleIf(sections.size > 6)

            linearPull.setOnClickListener {
                // Scrolls to the last index, for example position 6 when there are seven sections.
                sectionsGrid.smoothScrollToPosition(sections.size.minus(1))
            }

            val rotation = getRotationForLocale(holder.itemView.context)
            lottieAnimation.rotation = rotation
        }
    }

    private fun getRotationForLocale(context: Context): Float {
        val language = AppPreferences(context).languageCode
        // Arabic ("ar") turns the animation 90 degrees and every other language -90, so it faces
        // the opposite way for that right-to-left language.
        return if (language == "ar") 90f else -90f
    }

    private fun bindSections(holder: SectionsViewHolder) {
        // The inner adapter gets its own copy of the list, separate from the reference held in
        // sections.
        val adapter = ArrayList<Section>()
        adapter.clear()
        adapter.addAll(sections)

        val sectionLayoutBinding = holder.binding

        // An empty list hides the section layout and plays the demo animation; a non-empty one
        // shows the layout and stops the animation.
        if (sections.isEmpty()) {
            sectionLayoutBinding.showEmptyState()
        } else {
            sectionLayoutBinding.showLoadingState()
        }

        // A new inner adapter is built on each bind, so new sections and scrollingType take effect
        // without notifying the inner list.
        val contentAdapter = HomeContentSectionAdapter(adapter, scrollingType) { section ->
            notifySectionClick(holder, section)
        }

        applyGridPadding(holder)
        val layoutManager = if (scrollingType == ScrollingType.VERTICAL.id) {
            GridLayoutManager(holder.itemView.context, getSpanCount(), GridLayoutManager.VERTICAL, false)
        }
        else {
            GridLayoutManager(holder.itemView.context, getSpanCount(), GridLayoutManager.HORIZONTAL, false)
        }

        holder.binding.sectionsGrid.apply {
            this.layoutManager = layoutManager
            this.adapter = contentAdapter
        }

        sectionLayoutBinding.sectionTitle.visibility = View.VISIBLE
        sectionLayoutBinding.sectionTitle.text = title

    }

    private fun applyGridPadding(holder: SectionsViewHolder) {
        val resources = holder.binding.sectionsGrid.context.resources
        val paddingStart = resources.getDimensionPixelOffset(
            if (scrollingType == ScrollingType.VERTICAL.id) DimenRes.sectionEdgePadding else DimenRes.horizontalSectionPadding
        )
        val paddingEnd = resources.getDimensionPixelOffset(DimenRes.sectionEdgePadding)
        holder.binding.sectionsGrid.setPaddingRelative(paddingStart, 0, paddingEnd, 0)
    }

    private fun notifySectionClick(holder: SectionsViewHolder, section: Section) {
        // The position is read when the click happens rather than captured at bind time.
        onSectionClick(section, holder.absoluteAdapterPosition)
    }

    /**
     * Vertical grids use 3 columns; in horizontal grids the span is the row count, so four
     * sections give 2 rows and three give 1.
     */
    private fun getSpanCount(): Int =
        if (scrollingType != ScrollingType.VERTICAL.id) {
            if (sections.size > 3) 2 else 1
        } else {
            3
        }

    private fun ItemHomeSectionsBinding.showEmptyState() {
        this.sectionLayout.visibility = View.GONE
        this.demoSections.animationView.visibility = View.VISIBLE
        this.demoSections.animationView.playAnimation()
    }

    private fun ItemHomeSectionsBinding.showLoadingState() {
        this.sectionLayout.visibility = View.VISIBLE
        this.demoSections.animationView.visibility = View.GONE
        this.demoSections.animationView.stopAnimation()
    }
}
