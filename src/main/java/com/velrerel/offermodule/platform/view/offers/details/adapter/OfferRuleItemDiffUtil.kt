/*
 * Tells the list's diffing which rule rows are the same entry and whether they changed. Rows match
 * by title, and a matched row is redrawn only when the whole model differs.
 */
package com.velrerel.offermodule.platform.view.offers.details.adapter

import androidx.recyclerview.widget.DiffUtil
import elvoro.RuleItem2 as RuleItem

object OfferRuleItemDiffUtil : DiffUtil.ItemCallback<RuleItem.ProductRuleItemModel>() {

    override fun areItemsTheSame(
        oldItem: RuleItem.ProductRuleItemModel,
        newItem: RuleItem.ProductRuleItemModel,
    ): Boolean {
        return oldItem.title == newItem.title
    }

    override fun areContentsTheSame(
        oldItem: RuleItem.ProductRuleItemModel,
        newItem: RuleItem.ProductRuleItemModel,
    ): Boolean {
        return oldItem == newItem
    }
}
