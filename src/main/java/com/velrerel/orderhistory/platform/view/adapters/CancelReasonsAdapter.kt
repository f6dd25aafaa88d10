/*
 * Shows cancellation reasons in a RecyclerView, highlighting each reason whose selected flag is
 * set and forwarding taps to the onItemClick lambda. The list arrives after construction through
 * setReasons, which replaces it wholesale and redraws every row. The adapter never changes
 * selection itself, so the caller must update the selected flags and pass the list back through
 * setReasons for the highlight to move.
 */
package com.velrerel.orderhistory.platform.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.orderhistory.core.data.models.CancelReason
import com.velrerel.talabatbase.databinding.LayoutRatingReasonItemBinding
import res.ColorRes
import app.res2.StyleRes

class CancelReasonsAdapter(private val onItemClick: (CancelReason) -> Unit) :
    RecyclerView.Adapter<CancelReasonsAdapter.ViewHolder>() {

    /**
     * lateinit because the list only arrives via setReasons; getItemCount checks isInitialized so
     * the RecyclerView sees zero rows before the first call instead of an exception.
     */
    private lateinit var reasons: List<CancelReason>

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(reasons[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<LayoutRatingReasonItemBinding>(
            LayoutInflater.from(parent.context),
            StyleRes.layoutRatingReasonItem,
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = if (::reasons.isInitialized) reasons.size else 0

    fun setReasons(reasons: List<CancelReason>) {
        this.reasons = reasons
        // Rebinds every row, since the new list is not compared against the old one.
        notifyDataSetChanged()
    }

    inner class ViewHolder(private val binding: LayoutRatingReasonItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CancelReason) {
            // Selection shows in two ways: the activated state on the row layout and the accent
            // text color chosen below.
            binding.reasonLayout.isActivated = item.selected
            binding.reasonText.text = item.name
            binding.reasonText.setTextColor(
                if (item.selected) {
                    ContextCompat.getColor(binding.root.context, ColorRes.accent)
                } else {
                    ContextCompat.getColor(binding.root.context, ColorRes.defaultText)
                }
            )

            // The listener captures this row's item, so a rebind replaces it and a tap always
            // reports the reason currently shown.
            binding.reasonLayout.setOnClickListener { onItemClick.invoke(item) }
        }
    }
}
