/*
 * Shows a whole block of home sections as the single item of an outer RecyclerView: a title, a
 * nested grid of sections and an arrow animation. Each bind builds a new HomeContentSectionAdapter
 * from a copy of the current sections. While the list is empty it shows a shimmer placeholder, and
 * it sets the grid to one or two spans depending on the list size. setSections replaces the list
 * and rebinds item 0. setTitle only stores the text, which appears on the next bind, so call it
 * before or together with setSections.
 */
package com.velrerel.homemodule.platform.view.home.sections.sections.newdesign

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.homemodule.databinding.ItemHomeSectionsBinding
import com.velrerel.talabatbase.core.models.Section
import com.velrerel.utility.setVisibleIf
import prefs.CurrencyConfig
import yi.LayoutRes

class HomeSectionsAdapter(
    private val onSectionClick: (Section, Int) -> Unit,
    private var sections: List<Section> = listOf(),
) : RecyclerView.Adapter<HomeSectionsAdapter.SectionsViewHolder>() {

    private var title = ""
    /**
     * More than three sections use two spans: 4 sections give 2 spans, 3 give 1.
     */
    private fun getSpanCount() = if (sections.size > 3) 2 else 1

    inner class SectionsViewHolder(val binding: ItemHomeSectionsBinding) :
        RecyclerView.ViewHolder(binding.root)

    private fun hideLoadingState(binding: ItemHomeSectionsBinding) {
        binding.sectionsContainer.visibility = View.VISIBLE
        binding.demoSections.shimmerLayout.visibility = View.GONE
        binding.demoSections.shimmerLayout.stopShimmer()
    }

    private fun bindHeader(holder: SectionsViewHolder) {
        holder.binding.apply {
            // The arrow appears only when there are more than six sections, and a tap scrolls the
            // nested grid to the last one; with 7 sections it scrolls to position 6.
            lottieAnimation.setVisibleIf(sections.size > 6)
            lottieAnimation.setOnClickListener {
                sectionsGrid.smoothScrollToPosition(sections.size - 1)
            }
            lottieAnimation.rotation = rotationForLocale(holder.itemView.context)
        }
    }

    private fun bindSections(holder: SectionsViewHolder) {
        // The nested adapter gets its own ArrayList copy, because HomeContentSectionAdapter takes
        // an ArrayList while the field is a read-only List.
        val sections = arrayListOf<Section>()
        sections.clear()
        sections.addAll(this@HomeSectionsAdapter.sections)

        val binding = holder.binding
        if (this@HomeSectionsAdapter.sections.isEmpty()) {
            showLoadingState(binding)
        } else {
            hideLoadingState(holder.binding)
        }

        val contentSectionAdapter = HomeContentSectionAdapter(sections) {
            // A click passes on the section together with this holder's absolute position in the
            // outer adapter.
            onSectionClick.invoke(it, holder.absoluteAdapterPosition)
        }
        holder.binding.sectionsGrid.apply {
            (layoutManager as? GridLayoutManager)?.spanCount = getSpanCount()
            adapter = contentSectionAdapter
        }
        binding.sectionTitle.visibility = View.VISIBLE
        binding.sectionTitle.text = title
    }

    private fun showLoadingState(binding: ItemHomeSectionsBinding) {
        binding.sectionsContainer.visibility = View.GONE
        binding.demoSections.shimmerLayout.visibility = View.VISIBLE
        binding.demoSections.shimmerLayout.startShimmer()
    }

    override fun onBindViewHolder(holder: SectionsViewHolder, position: Int) {
        bindHeader(holder)
        bindSections(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionsViewHolder {
        val binding =
            DataBindingUtil.inflate<ItemHomeSectionsBinding>(
                LayoutInflater.from(parent.context),
                LayoutRes.item_home_sections,
                parent,
                false
            )
        return SectionsViewHolder(binding)
    }

    override fun getItemCount() = 1

    // Arabic flips the arrow direction
    private fun rotationForLocale(context: Context): Float {
        return if (CurrencyConfig(context).languageCode() == "ar") {
            90f
        } else {
            -90f
        }
    }

    fun setSections(sections: List<Section>) {
        this.sections = sections
        this.notifyItemChanged(0)
    }

    fun setTitle(title: String) {
        this.title = title
    }
}
