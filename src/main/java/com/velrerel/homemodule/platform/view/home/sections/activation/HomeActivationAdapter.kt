/*
 * Shows a single row whose text reflects an activation status, and whose container is clickable
 * only while that status is Active. setActivationStatus stores the status and rebinds position 0.
 * onBindViewHolder then passes the stored status to the holder, which picks the text and the click
 * listener. Clicks reach the constructor callback through the holder's private forwarder.
 */
package com.velrerel.homemodule.platform.view.home.sections.activation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.res.ResourceIdTable
import app.state2.StateKind
import com.velrerel.homemodule.databinding.ItemHomeActivationBinding
import layouts.LayoutIds

internal class HomeActivationAdapter(
    private val onActivationClick: () -> Unit
) : RecyclerView.Adapter<HomeActivationAdapter.ActivationViewHolder>() {
    /**
     * Starts as null, so a bind before setActivationStatus leaves the inflated layout's text and
     * listener untouched.
     */
    private var activationStatus: StateKind? = null

    inner class ActivationViewHolder(
        private val binding: ItemHomeActivationBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        private fun onActivationButtonClick() {
            onActivationClick()
        }
        fun bind(retailerActivationStatus: StateKind?) {
            when (retailerActivationStatus) {
                StateKind.Inactive -> {
                    binding.activationText.text =
                        itemView.context.getString(ResourceIdTable.inactive_status_text)
                    // Holders are reused, so the listener must be cleared here. Otherwise a row
                    // bound as Active earlier would stay clickable.
                    binding.activationContainer.setOnClickListener(null)
                }

                StateKind.Active -> {
                    binding.activationText.text =
                        itemView.context.getString(ResourceIdTable.active_status_text)
                    binding.activationContainer.setOnClickListener { onActivationButtonClick() }
                }

                // Null keeps whatever text and listener the view already had.
                null -> Unit
            }
        }
    }

    fun setActivationStatus(retailerActivationStatus: StateKind?) {
        this.activationStatus = retailerActivationStatus
        notifyItemChanged(0)
    }

    /**
     * Always one row, even while the status is still null.
     */
    override fun getItemCount(): Int {
            return 1
    }

    override fun onBindViewHolder(holder: ActivationViewHolder, position: Int) {
        holder.bind(activationStatus)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivationViewHolder {
        val binding: ItemHomeActivationBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            LayoutIds.item_home_activation,
            parent,
            false
        )
        return ActivationViewHolder(binding)
    }
}
