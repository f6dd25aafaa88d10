/*
 * Shows rule items in a grid through OfferRuleItemViewHolder and diffs list updates with
 * OfferRuleItemDiffUtil. submitWithRelation stores one relation type before submitting the list,
 * and that type applies to every row. Each bind also passes the list size, position and span count
 * so the holder can place relation icons.
 */
package com.velrerel.offermodule.platform.view.offers.details.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.offermodule.databinding.ItemOfferProductRuleBinding
import elvoro.RuleItem2 as RuleItem
import relation.RelationType

class OfferRuleItemsAdapter(
    private val currency: String,
    private val spanCount: Int,
    private val onItemClick: ((RuleItem.ProductRuleItemModel) -> Unit)?
) : ListAdapter<RuleItem.ProductRuleItemModel, RecyclerView.ViewHolder>(OfferRuleItemDiffUtil) {

    /**
     * Stays NONE until submitWithRelation is called; a plain submitList keeps whichever relation
     * was stored last.
     */
    private var relationType: RelationType = RelationType.NONE

    fun submitWithRelation(list: List<RuleItem.ProductRuleItemModel>?, relationType: RelationType) {
        this.relationType = relationType
        this.submitList(list)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only OfferRuleItemViewHolder is bound, and it is the only type onCreateViewHolder
        // creates.
        when (holder) {
            is OfferRuleItemViewHolder -> {
                holder.bind(
                    currentList[position],
                    relationType,
                    currentList.size,
                    position,
                    spanCount
                )
            }
        }

        // The listener is set again on every bind and replaces the one from the holder's previous
        // item.
        holder.itemView.setOnClickListener {
            // Reads the holder's current position when clicked, so it still matches currentList if
            // the list has changed since bind.
            val clickedPosition = holder.adapterPosition
            if (clickedPosition != RecyclerView.NO_POSITION) {
                onItemClick?.invoke(currentList[clickedPosition])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemOfferProductRuleBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return OfferRuleItemViewHolder(binding, currency)
    }
}
