/*
 * Shows each condition string as one row of a RecyclerView. Each row's item layout is inflated
 * with data binding, and its text is set to that condition.
 */
package com.velrerel.offermodule.platform.view.targetoffers.terms

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.offermodule.databinding.ItemConditionBinding
import layouts.LayoutRes

/**
 * The list is fixed when the adapter is built, so new terms need a new adapter, as the fragment
 * creates for each response. An empty list gives zero rows.
 */
class TermsAndConditionAdapter(private val conditions: List<String>) :
    RecyclerView.Adapter<TermsAndConditionAdapter.TermsAndConditionViewHolder>() {


    override fun onBindViewHolder(holder: TermsAndConditionViewHolder, position: Int) {
        holder.bindCondition(conditions[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TermsAndConditionViewHolder {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        val binding: ItemConditionBinding = DataBindingUtil
            .inflate(
                LayoutInflater.from(parent.context),
                LayoutRes.offer_module_item_condition,
                parent,
                false
            )
        return TermsAndConditionViewHolder(binding)
    }


    override fun getItemCount() = conditions.size

    inner class TermsAndConditionViewHolder(private val binding: ItemConditionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Only sets the text. The binding is kept from onCreateViewHolder, so recycled holders
         * reuse the same views.
         */
        fun bindCondition(condition: String) {
            binding.conditionText.text = condition
        }
    }
}
