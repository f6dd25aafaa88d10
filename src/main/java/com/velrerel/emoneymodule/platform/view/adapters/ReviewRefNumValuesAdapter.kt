/*
 * Shows the entries of a title-to-value map as two-text rows, in the map's insertion order.
 */
package com.velrerel.emoneymodule.platform.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.LayoutIds
import app.ids.ResourceIds
import com.velrerel.basemodule.base.platform.view.BaseViewHolder

/**
 * Assigning a new map to values does not notify the adapter, so the caller must signal the change
 * for the rows to refresh.
 */
class ReviewRefNumValuesAdapter : RecyclerView.Adapter<BaseViewHolder<Pair<String, String>>>() {
    /**
     * The rows shown; empty until the caller assigns it.
     */
    var values: LinkedHashMap<String, String> = LinkedHashMap()

    inner class InfoViewHolder(convertView: View) : BaseViewHolder<Pair<String, String>>(convertView) {
        private var tvTitle: TextView? = convertView.findViewById(ResourceIds.tvTitle)
        private var tvValue: TextView? = convertView.findViewById(ResourceIds.tvValue)

        override fun bind(item: Pair<String, String>) {
            tvTitle?.text = item.first
            tvValue?.text = item.second
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<Pair<String, String>>, position: Int) {
        // Position n maps to the nth key in insertion order, found by walking the key set on each
        // bind; for example, keys A, B, C make position 1 show B.
        val key = values.keys.elementAt(position)
        // The map lookup returns a nullable value, which is shown as an empty string when null.
        holder.bind(Pair(key, values[key].orEmpty()))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Pair<String, String>> {
        return InfoViewHolder(
            LayoutInflater.from(parent.context).inflate(LayoutIds.rowReviewRefNumValue, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return values.size
    }
}
