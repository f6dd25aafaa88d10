/*
 * Shows the whole section list as one RecyclerView row: a shimmer placeholder while the list is
 * empty, and a grid with a title once sections arrive. setSections swaps the list and redraws row
 * 0. Each bind builds a fresh OldSectionsAdapter for the grid and forwards taps along with this
 * row's position. setTitle only stores the text, so it appears on the next bind.
 */
package com.velrerel.homemodule.platform.view.home.sections.sections.olddesign

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.homemodule.R
import com.velrerel.homemodule.databinding.ItemHomeSectionsOldBinding
import com.velrerel.homemodule.platform.view.adapters.OldSectionsAdapter
import com.velrerel.talabatbase.core.models.Section

class OldHomeSectionsAdapter(
    private val onSectionClick: (Section, Int) -> Unit,
    private var sections: List<Section> = emptyList()
) : RecyclerView.Adapter<OldHomeSectionsAdapter.SectionsViewHolder>() {
    private var title: String? = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionsViewHolder {
        val binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_home_sections_old, parent, false
        ) as ItemHomeSectionsOldBinding
        return SectionsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SectionsViewHolder, position: Int) {
        bindSections(holder)
    }

    /**
     * There is always exactly one row, and the sections live inside it as a grid.
     */
    override fun getItemCount() = 1

    fun setSections(sections: List<Section>) {
        this.sections = sections
        // Row 0 is the only row, so it is the only one that needs redrawing.
        notifyItemChanged(0)
    }

    private fun bindSections(holder: SectionsViewHolder) {
        val binding = holder.binding
        // The inner adapter gets its own ArrayList, so a later setSections does not change the
        // list the current grid holds.
        val sectionsList = ArrayList<Section>()
        sectionsList.clear()
        sectionsList.addAll(sections)
        if (sections.isEmpty()) {
            showEmptyState(binding)
        } else {
            showContent(binding)
        }
        val adapter = OldSectionsAdapter(sectionsList) {
            // The position is read when the tap happens, so it reflects where the row is at that
            // moment.
            onSectionClick(it, holder.absoluteAdapterPosition)
        }

        binding.gridList.setAdapter(adapter)
        binding.titleView.visibility = View.VISIBLE
        binding.titleView.text = title
    }

    /**
     * No notify call is made here, so the title shows only after the next bind, for example one
     * triggered by setSections.
     */
    fun setTitle(title: String?) {
        this.title = title
    }

    private fun showEmptyState(binding: ItemHomeSectionsOldBinding) {
        binding.rootLayout.visibility = View.GONE
        binding.demoSections.shimmerLayout.visibility = View.VISIBLE
        binding.demoSections.shimmerLayout.startShimmer()
    }

    private fun showContent(binding: ItemHomeSectionsOldBinding) {
        binding.rootLayout.visibility = View.VISIBLE
        binding.demoSections.shimmerLayout.visibility = View.GONE
        binding.demoSections.shimmerLayout.stopShimmer()
    }

    inner class SectionsViewHolder(val binding: ItemHomeSectionsOldBinding) :
        RecyclerView.ViewHolder(binding.root)
}
