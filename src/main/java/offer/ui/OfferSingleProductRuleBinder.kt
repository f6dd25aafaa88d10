/*
 * Binds a single product or category rule. Glide loads the image, and the title gets a category
 * format only when the type is CATEGORY. The criteria decide a condition label, a detail text and
 * a start icon. Each builder returns these as a Triple that bind destructures: a null part hides
 * its view or skips the icon, and other criteria give all nulls.
 */
package offer.ui

import android.content.Context
import com.bumptech.glide.Glide
import app.res.ResourceIdTable
import app.res.StringIds
import app.util.FormatUtils
import app.util.setGone
import app.util.setStartDrawable
import com.velrerel.offermodule.databinding.LayoutOfferSingleProductRuleBinding
import offer.res.OfferImageColors
import elvoro.OfferProductType
import elvoro.RuleItem2.ProductRuleItemModel
import elvoro.OfferRuleCriteria.MinimumCount
import elvoro.OfferRuleCriteria.MinimumGmv

class OfferSingleProductRuleBinder(
    private val binding: LayoutOfferSingleProductRuleBinding,
    private val currency: String
) {

    fun bind(model: ProductRuleItemModel) {
        with(binding.root.context) {
            // product image
            Glide.with(this).load(model.image).into(binding.icon)

            // category/product name
            val productTitle = when (model.offerProductType) {
                // Only categories get the format wrapper; every other product type shows the raw
                // title.
                OfferProductType.CATEGORY -> getString(ResourceIdTable.offerCategoryTitleFormat, model.title)
                else -> model.title
            }
            binding.detail.text = productTitle

            // target product rule
            val (subTitleText, detailText, iconRes) = when (val criteria = model.offerRuleItemCriteriaModel) {
                is MinimumCount -> buildMinimumCountRule(criteria, this)
                is MinimumGmv -> buildMinimumGmvRule(criteria, this)
                else -> Triple(null, null, null)
            }

            if (subTitleText != null) binding.tvOfferRuleCondition.text = subTitleText
            else binding.tvOfferRuleCondition.setGone()

            if (detailText != null) binding.tvOfferRule.text = detailText
            else binding.tvOfferRule.setGone()

            iconRes?.let { binding.tvOfferRule.setStartDrawable(it) }
        }
    }

    private fun buildMinimumCountRule(
        criteria: MinimumCount,
        context: Context
    ): Triple<String?, String?, Int?> {
        // A minimum of one or less adds no condition. Value 1 returns three nulls, so both texts
        // are hidden and no icon is set; value 3 builds the item count text.
        if (criteria.value <= 1) return Triple(null, null, null)

        val ruleName = context.getString(ResourceIdTable.offerMinimumCountCondition)

        // {item count}
        val countText = context.resources.getQuantityString(
            StringIds.offerItemCount,
            criteria.value, criteria.value.toString()
        )
        return Triple(ruleName, countText, OfferImageColors.icItemCount)
    }

    private fun buildMinimumGmvRule(
        criteria: MinimumGmv,
        context: Context
    ): Triple<String, String, Int> {
        val ruleName = context.getString(ResourceIdTable.offerMinimumGmvCondition)

        // {minimum price} currency amount
        val valueText = context.getString(
            ResourceIdTable.offerMinimumGmvFormat, FormatUtils.instance.formatDouble(criteria.value),
            currency
        )
        return Triple(ruleName, valueText, OfferImageColors.icCurrency)
    }
}
