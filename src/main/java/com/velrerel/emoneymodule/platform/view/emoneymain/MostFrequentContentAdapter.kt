/*
 * Lists the most frequent billers, one row per scheme, showing the brand name. Each row's click
 * passes its scheme and position to onDalreRoClicked. The list is given once at construction and
 * the adapter never reports changes to it, so showing new entries takes a new adapter.
 */
package com.velrerel.emoneymodule.platform.view.emoneymain

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.LayoutIds
import app.ids.ResourceIds
import com.velrerel.basemodule.base.platform.view.BaseViewHolder
import com.velrerel.basemodule.models.emoney.FrequentScheme

/**
 * The most frequent billers inside the home's most frequent section, one row a scheme; a click
 * hands the scheme and its position to onDalreRoClicked.
 */
class MostFrequentContentAdapter(
    private val mostFrequentList: List<FrequentScheme>,
    private val onDalreRoClicked: (FrequentScheme, position: Int) -> Unit
) : RecyclerView.Adapter<BaseViewHolder<FrequentScheme>>() {

    inner class MostFrequentViewHolder(view: View) : BaseViewHolder<FrequentScheme>(view) {
        private val nameView = view.findViewById<TextView>(ResourceIds.mostFrequentNameText)

        override fun bind(model: FrequentScheme) {
            nameView.text = model.brand.name
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<FrequentScheme>, position: Int) {
        val scheme = mostFrequentList[position]
        holder.bind(scheme)
        // The scheme and position are captured when the row is bound; they stay valid only because
        // the list never changes.
        holder.itemView.setOnClickListener { onDalreRoClicked(scheme, position) }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; the parent is still
     * passed so the row's layout params resolve.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MostFrequentViewHolder(
            LayoutInflater.from(parent.context).inflate(LayoutIds.itemMostFrequent, parent, false)
        )

    override fun getItemCount() = mostFrequentList.size
}
