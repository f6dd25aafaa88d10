/*
 * Fills one rule cell of a grid. It loads the product image and sets a title, which category
 * products wrap in a category label. It adds an optional rule line with its icon and a relation
 * icon before the next cell. bind gets a text and icon pair from one of the criteria builders,
 * then calls showRelationIcon, which checks the item's position against the row width.
 */
package com.velrerel.offermodule.platform.view.offers.details.adapter

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velrerel.offermodule.R
import com.velrerel.offermodule.databinding.ItemOfferProductRuleBinding
import offericons.OfferImageColors
import elvoro.OfferProductType
import elvoro.OfferRuleCriteria
import elvoro.RuleItem2 as RuleItem
import relation.RelationType
import app.util.FormatUtils
import app.util.setGone
import app.util.setStartDrawable
import app.util.setVisible

class OfferRuleItemViewHolder(
    private val binding: ItemOfferProductRuleBinding,
    private val currency: String
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Shows the icon that joins this cell to the next one in its row. With spanSize 3 and 5 items,
     * positions 0, 1 and 3 can show it, while 2 (row end) and 4 (last item) cannot.
     */
    private fun showRelationIcon(
        relationType: RelationType,
        position: Int,
        spanSize: Int,
        itemsCount: Int
    ) {
        // Holders are reused, so a cell that showed an icon for an earlier item must not keep it.
        binding.ivRuleRelation.setGone()

        // No relation icon after the last item or at the end of a row
        if (position == itemsCount - 1) {
            return
        }

        if ((position + 1) % spanSize == 0) {
            return
        }

        val icon: Int? = when (relationType) {
            RelationType.UNION -> {
                OfferImageColors.unionIcon
            }
            RelationType.INTERSECTION -> {
                OfferImageColors.intersectionIcon
            }
            RelationType.NONE -> {
                null
            }
        }

        // The icon was hidden at the start of this call, so only a relation with an icon shows one.
        if (icon != null) {

            binding.ivRuleRelation.apply {
                setVisible()
                setImageResource(icon)
            }
        }
    }

    /**
     * Fills the spend threshold and the holder's currency into minimum_gmv_text; this criterion
     * always yields both a text and an icon.
     */
    private fun buildMinimumGmvText(model: OfferRuleCriteria.MinimumGmv): Pair<String, Int> {
        val text = itemView.context.resources.getString(
            R.string.minimum_gmv_text,
            FormatUtils.formatDouble(model.value),
            currency
        )

        val icon = OfferImageColors.gmvIcon

        return text to icon
    }

    private fun buildMinimumCountText(model: OfferRuleCriteria.MinimumCount): Pair<String?, Int?> {
        // A minimum of one or less gives nothing to show, so both parts come back null and bind
        // hides the rule line.
        if (model.value <= 1) {
            return null to null
        }

        val text = itemView.context.resources.getQuantityString(
            R.plurals.minimumCountPlural,
            model.value,
            model.value
        )

        val icon = OfferImageColors.countIcon

        return text to icon
    }

    fun bind(
        model: RuleItem.ProductRuleItemModel,
        relationType: RelationType,
        itemsCount: Int,
        position: Int,
        spanSize: Int
    ) {
        Glide.with(itemView.context)
            .load(model.image)
            .into(binding.leadingIcon)

        binding.descriptionText.text = when (model.offerProductType) {
            OfferProductType.CATEGORY -> {
                itemView.context.getString(R.string.category_title, model.title ?: "")
            }

            else -> {
                model.title
            }
        }

        // Any criterion other than the two handled kinds gives no text and no icon.
        val (ruleText, ruleIcon) = when (val ruleModel = model.offerRuleItemCriteriaModel) {
            is OfferRuleCriteria.MinimumCount -> {
                buildMinimumCountText(ruleModel)
            }

            is OfferRuleCriteria.MinimumGmv -> {
                buildMinimumGmvText(ruleModel)
            }

            else -> {
                null to null
            }
        }

        if (ruleText != null) {
            binding.tvOfferRule.text = ruleText
            binding.tvOfferRule.setVisible()
        } else {
            // The rule line is hidden when there is no text and shown again when there is.
            binding.tvOfferRule.setGone()
        }

        // Text and icon are null together in every branch above, so a missing icon always goes
        // with a hidden line.
        if (ruleIcon != null) {
            binding.tvOfferRule.setStartDrawable(ruleIcon)
        }

        showRelationIcon(relationType, position, spanSize, itemsCount)
    }
}
