/*
 * Shows a list of call-centre phone numbers in a RecyclerView and reports a tap on a row to the
 * supplied ItemClickListener. The host passes data through setItems, which replaces the whole list
 * and redraws it. Each row's view is inflated through data binding, and its view holder fills in
 * the number and wires up the click.
 */
package com.velrerel.helpemodule.platform.view.suggestions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.helpmodule.databinding.LayoutCallCenterNumberBinding
import com.velrerel.talabatbase.core.models.CallCenterData
import listeners.ItemClickListener
import helplayouts.LayoutIds

class CallCenterNumbersAdapter(val itemClickListener: ItemClickListener) :
    RecyclerView.Adapter<CallCenterNumbersAdapter.CallCenterViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 and nothing is drawn until setItems is called.
     */
    private var items: List<CallCenterData> = mutableListOf()

    /**
     * binds the data item to item view holder
     */
    override fun onBindViewHolder(holder: CallCenterViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    /**
     * create the data binding
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CallCenterViewHolder {
        // The layout id comes from LayoutIds, so the generic binding is cast to the concrete row
        // binding; the cast fails if that id points at a different layout.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            LayoutIds.layoutCallCenterNumber,
            parent, false
        ) as LayoutCallCenterNumberBinding
        return CallCenterViewHolder(binding)
    }

    /**
     * gets the items count
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * updates the data set
     */
    fun setItems(data: List<CallCenterData>) {
        this.items = data
        // The list is replaced rather than diffed, so every visible row is rebound.
        notifyDataSetChanged()
    }

    inner class CallCenterViewHolder(private val binding: LayoutCallCenterNumberBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * binds the data to the view holder layout result
         */
        fun bind(item: CallCenterData, position: Int) {
            binding.mobileText.text = item.mobile
            binding.root.setOnClickListener {
                // The listener gets the clicked view, the row's CallCenterData and its adapter
                // position at bind time.
                itemClickListener.invoke(it, item, position)
            }
        }
    }

}
