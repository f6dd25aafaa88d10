/*
 * Shows rating reasons in a RecyclerView that allows a single selection. The list is empty until
 * setReasons supplies data. Tapping a row stores its position in selectedPosition, passes the
 * view, reason and position to the listener, and redraws every row so only that row is
 * highlighted. clearSelection, getSelectedReasonId and the position accessors read or reset the
 * same selection from outside.
 */
package com.velrerel.talabatbase.platform.rating

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.res.ColorIds
import app.res.LayoutIds
import com.velrerel.talabatbase.core.models.RatingReason
import com.velrerel.talabatbase.databinding.LayoutRatingReasonItemBinding

class RatingReasonsAdapter(
    private val listener: (View, RatingReason, Int) -> Unit
): RecyclerView.Adapter<RatingReasonsAdapter.ViewHolder>() {

    private lateinit var reasons: List<RatingReason>
    /**
     * Index of the selected row, or -1 when nothing is selected.
     */
    private var selectedPosition: Int = -1

    inner class ViewHolder(private val binding: LayoutRatingReasonItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item : RatingReason) {
            binding.apply {
                reasonText.setText(item.reasonText)
                // Selection is matched by index, not by reason id, and setReasons does not reset
                // it, so a new list keeps the same index highlighted.
                selectionIndicator.isActivated = selectedPosition == adapterPosition
                reasonText.setTextColor(
                    if (selectedPosition == adapterPosition)
                        ContextCompat.getColor(root.context, ColorIds.selected_text)
                    else
                        ContextCompat.getColor(root.context, ColorIds.default_text)
                )

                root.setOnClickListener {
                    selectedPosition = adapterPosition
                    listener(it, item, adapterPosition)
                    // A full refresh is needed so the previously selected row is rebound and loses
                    // its highlight.
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<LayoutRatingReasonItemBinding>(LayoutInflater.from(parent.context), LayoutIds.layout_rating_reason_item, parent, false)
        return ViewHolder(binding)
    }

    fun clearSelection() {
        // Before any reasons are set this does nothing, leaving selectedPosition unchanged.
        if (this::reasons.isInitialized) {
            selectedPosition = -1
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(reasons[position])
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return when {
            // Until setReasons is called the list is uninitialised, so no rows are reported
            // instead of throwing.
            !this::reasons.isInitialized -> {
                0
            }
            else -> {
                reasons.size
            }
        }
    }
    fun getSelectedReasonId() : Int {
        // With no selection this returns -1. Otherwise it returns the id of the reason at the
        // selected index, and 0 only if no reason matches.
        if (selectedPosition == -1) {
            return -1
        }
        val reason = reasons.firstOrNull { it.id == reasons[selectedPosition].id }
        return reason?.id ?: 0
    }

    fun getSelectedPosition(): Int {
        return this.selectedPosition
    }

    /**
     * Stores the index without refreshing rows, so the highlight changes on the next bind.
     */
    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
    }

    fun setReasons(reasons: List<RatingReason>) {
        this.reasons = reasons
        this.notifyDataSetChanged()
    }
}
