/*
 * Wraps the frequent-scheme list in a one-row outer list. That row inflates a section layout
 * holding a nested RecyclerView. On every bind, the nested view gets a fresh
 * MostFrequentContentAdapter built from the current list and the click callback. submitList swaps
 * the list and redraws everything, which shows or hides the row and rebuilds the inner adapter.
 */
package com.velrerel.emoneymodule.platform.view.emoneymain

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ids.LayoutIds
import app.ids.ResourceIds
import com.velrerel.basemodule.base.platform.view.BaseViewHolder
import com.velrerel.basemodule.models.emoney.FrequentScheme

class MostFrequentSectionAdapter(
    private var mostFrequentList: List<FrequentScheme> = emptyList(),
    private val onDalreRoClicked: (FrequentScheme, position: Int) -> Unit
) : RecyclerView.Adapter<BaseViewHolder<MostFrequentContentAdapter>>() {

    inner class MostFrequentContentViewHolder(view: View) :
        BaseViewHolder<MostFrequentContentAdapter>(view) {
        /**
         * The lookup is nullable, so if the inflated layout lacks this id, bind does nothing
         * instead of crashing.
         */
        private val recyclerView: RecyclerView? = view.findViewById(ResourceIds.mostFrequentRecyclerView)

        override fun bind(model: MostFrequentContentAdapter) {
            recyclerView?.adapter = model
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<MostFrequentContentAdapter>, position: Int) {
        // A new inner adapter is made on every bind, so the nested list shows the list as it stood
        // when the row was last bound.
        holder.bind(MostFrequentContentAdapter(mostFrequentList, onDalreRoClicked))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MostFrequentContentViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(LayoutIds.itemMostFrequentSection, parent, false)
        )

    // The whole section is a single row, shown only when there is something to list
    override fun getItemCount() = when (mostFrequentList.isNotEmpty()) {
        true -> 1
        false -> 0
    }

    fun submitList(frequentSellingSchemes: List<FrequentScheme>) {
        mostFrequentList = frequentSellingSchemes
        // A full refresh is needed because the item count can flip between 0 and 1. For example,
        // submitting an empty list after a non-empty one removes the section row entirely.
        notifyDataSetChanged()
    }

}
