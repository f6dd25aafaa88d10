/*
 * Shows call-center entries in a RecyclerView, one row per entry showing its mobile text, and
 * passes each row tap to the listener given to the constructor. setItems replaces the whole list
 * and rebinds every row. Each view holder is an inner class, so it reaches that listener through
 * the adapter that created it.
 */
package com.velrerel.homemodule.platform.view.suggestions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.homemodule.R
import com.velrerel.homemodule.databinding.LayoutCallCenterNumberBinding
import com.velrerel.talabatbase.core.models.CallCenterData

@StabilityInferred(parameters = 0)
class CallCenterNumbersAdapter(
    val listener: (View, CallCenterData, position: Int) -> Unit
) : RecyclerView.Adapter<CallCenterNumbersAdapter.CallCenterViewHolder>() {

    /**
     * Empty at first, so getItemCount returns 0 until setItems runs. The list passed to setItems
     * is held by reference and is not copied.
     */
    private var items: List<CallCenterData> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CallCenterViewHolder {
        // The cast holds only while layout_call_center_number is a data-binding layout that
        // generates LayoutCallCenterNumberBinding. attachToRoot is false because RecyclerView
        // attaches the row itself.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.layout_call_center_number,
            parent,
            false
        ) as LayoutCallCenterNumberBinding
        return CallCenterViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CallCenterViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    fun setItems(data: List<CallCenterData>) {
        this.items = data
        notifyDataSetChanged()
    }

    inner class CallCenterViewHolder(
        private val binding: LayoutCallCenterNumberBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CallCenterData) {
            binding.tvMobile.text = item.mobile
            binding.root.setOnClickListener {
                // adapterPosition is read when the tap happens, not when the row is bound, so it
                // gives the row's current position. It is RecyclerView.NO_POSITION (-1) while the
                // row is being removed.
                listener(it, item, adapterPosition)
            }
        }
    }
}
