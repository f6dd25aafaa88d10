/*
 * Shows one row that contains an optional section title and a nested list of dynamic buttons.
 * updateContent stores the buttons and title, then rebinds position 0. Each bind builds a new
 * DynamicButtonsContentAdapter, attaches it to the row's list, and submits the stored buttons.
 * Clicks from the nested list reach the constructor callback together with the outer row's
 * position.
 */
package com.velrerel.homemodule.platform.view.home.sections.dynamicbuttons

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.util.setVisible
import com.velrerel.homemodule.core.data.models.homepage.DynamicButton
import com.velrerel.homemodule.core.data.models.homepage.PageToCall
import com.velrerel.homemodule.databinding.ItemHomeDynamicButtonBinding
import layouts.LayoutIds

internal class HomeDynamicButtonsAdapter(
    private val homeDynamicButtonsType: Int,
    private val onDynamicButtonClick: (PageToCall?, Int) -> Unit,
) : RecyclerView.Adapter<HomeDynamicButtonsAdapter.HomeDynamicButtonsViewHolder>() {
    inner class HomeDynamicButtonsViewHolder(private val binding: ItemHomeDynamicButtonBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private fun onDynamicButtonClicked(position: Int, pageToCall: PageToCall?) {
            onDynamicButtonClick(pageToCall, position)
        }

        fun bind(position: Int) {
            // A null or empty title hides and clears sectionTitleTv.
            if (!sectionTitle.isNullOrEmpty()) {
                binding.sectionTitleTv.setVisible()
                binding.sectionTitleTv.text = sectionTitle
            } else {
                binding.sectionTitleTv.visibility = View.GONE
                binding.sectionTitleTv.text = null
            }

            // A fresh inner adapter on every bind means the nested list has no earlier list to
            // diff against. The lambda captures the position given to this bind.
            contentAdapter =
                DynamicButtonsContentAdapter(homeDynamicButtonsType) { pageToCall ->
                    onDynamicButtonClicked(position, pageToCall)
                }
            binding.buttonList.adapter = contentAdapter
            // Before updateContent, buttonsList is null, and submitting null gives the inner list
            // no items.
            contentAdapter.submitList(buttonsList)
        }
    }

    /**
     * The holder reads these fields through inner-class access during bind.
     */
    private var buttonsList: List<DynamicButton>? = null
    private var sectionTitle: String? = null
    /**
     * Assigned only inside bind, and read nowhere else in this adapter.
     */
    private lateinit var contentAdapter: DynamicButtonsContentAdapter

    fun updateContent(buttonsList: List<DynamicButton>, sectionTitle: String?) {
        this.buttonsList = buttonsList
        this.sectionTitle = sectionTitle
        notifyItemChanged(0)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): HomeDynamicButtonsViewHolder {
        val binding: ItemHomeDynamicButtonBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            LayoutIds.item_home_dynamic_button,
            parent,
            false,
        )
        return HomeDynamicButtonsViewHolder(binding)
    }

    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: HomeDynamicButtonsViewHolder, position: Int) {
        // absoluteAdapterPosition is the position in the RecyclerView's top-level adapter. It
        // differs from position when this adapter sits inside a ConcatAdapter, and it is the value
        // that reaches the click callback.
        holder.bind(holder.absoluteAdapterPosition)
    }
}
