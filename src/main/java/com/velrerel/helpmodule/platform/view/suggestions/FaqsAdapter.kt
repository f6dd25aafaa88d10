/*
 * Displays FAQ items as a list of titles and reports which one was tapped. The adapter keeps its
 * own copy of the items in faqs, and updateFaqs replaces the whole contents and redraws every row.
 * Each bound row forwards a tap to listener with the item it currently shows.
 */
package com.velrerel.helpmodule.platform.view.suggestions

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.helpmodule.core.data.model.TutorialItem
import com.velrerel.helpmodule.databinding.ItemFaqsBinding
import helplayouts.LayoutIds

class FaqsAdapter(val listener: (TutorialItem) -> Unit) :
    RecyclerView.Adapter<FaqsAdapter.FaqsViewHolder>() {

    /**
     * Refilled by copying the caller's elements, so later changes to the caller's list do not
     * reach the display until updateFaqs runs again.
     */
    private val faqs = ArrayList<TutorialItem>()

    override fun onBindViewHolder(holder: FaqsViewHolder, position: Int) {
        holder.bind(faqs[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqsViewHolder {
        return FaqsViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                LayoutIds.item_faqs,
                parent,
                false
            )
        )
    }

    override fun getItemCount() = faqs.size

    /**
     * An empty list clears every row. Because notifyDataSetChanged is used, all rows are rebound
     * even if only one item changed.
     */
    fun updateFaqs(newFaqs: List<TutorialItem>) {
        faqs.clear()
        faqs.addAll(newFaqs)
        notifyDataSetChanged()
    }

    inner class FaqsViewHolder(private val binding: ItemFaqsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(tutorialItem: TutorialItem) {
            binding.apply {
                title.text = tutorialItem.title
                // The listener is attached again on every bind, so a recycled row reports its
                // current item and not the one it first showed.
                root.setOnClickListener {
                    listener(tutorialItem)
                }
            }
        }
    }
}
