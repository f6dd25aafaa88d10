/*
 * Shows extra messages as title/value rows in a RecyclerView. onCreateViewHolder inflates the item
 * layout, and onBindViewHolder hands the message at that position to an InfoViewHolder, which
 * writes the title with a trailing colon and the value as text. The list is read on each bind and
 * count, so changes to it show only after the caller notifies the adapter.
 */
package com.velrerel.emoneymodule.platform.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velrerel.basemodule.models.emoney.ExtraMessage

import pa.EMoneyLayouts
import pa.EMoneyViewIds

class ExtraMessagesAdapter(private val messages: MutableList<ExtraMessage>) :
    RecyclerView.Adapter<ExtraMessagesAdapter.InfoViewHolder>() {

    override fun onBindViewHolder(holder: InfoViewHolder, position: Int) {
        holder.bind(messages[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoViewHolder =
        InfoViewHolder(
            LayoutInflater.from(parent.context).inflate(EMoneyLayouts.itemExtraMessage, parent, false)
        )

    override fun getItemCount() = messages.size

    inner class InfoViewHolder(convertView: View) : RecyclerView.ViewHolder(convertView) {
        private var titleView: TextView? = null
        private var valueView: TextView? = null

        /**
         * The two text views are found once per holder, so bind only has to set text.
         */
        init {
            titleView = convertView.findViewById(EMoneyViewIds.extraMessageTitle)
            valueView = convertView.findViewById(EMoneyViewIds.extraMessageValue)
        }

        fun bind(item: ExtraMessage) {
            titleView?.text = "${item.title}:"
            valueView?.text = "${item.value}"
        }
    }
}
