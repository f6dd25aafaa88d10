/*
 * Builds the criteria line for one product rule item. Minimum-count and minimum-GMV criteria each
 * yield a label and a value text, which bind joins with a space. When neither part is produced,
 * bind falls back to a title-based template chosen by product type. Every call sets text on the
 * view, and nothing here hides it.
 */
package app.offer.view

import android.content.Context
import android.widget.TextView
import app.res.ResourceIdTable
import app.res.StringIds
import app.util.FormatUtils
import elvoro.OfferProductType
import elvoro.OfferRuleCriteria as OfferRuleItemCriteriaModel
import elvoro.RuleItem2

class OfferCriteriaBinder(
    private val currency: String,
    private val context: Context,
    private val textView: TextView
) {

    /**
     * Both parts are always filled; the value template receives the formatted amount and the
     * currency as its two arguments.
     */
    private fun minimumGmvText(
        criteria: OfferRuleItemCriteriaModel.MinimumGmv,
        context: Context
    ): Pair<String?, String?> {
        val offerCriteriaText =
            context.getString(
                ResourceIdTable.minimumGmvCriteriaText
            )
        val minGmvValueText =
            context.getString(
                ResourceIdTable.minimumGmvValueTemplate,
                FormatUtils.formatDouble(criteria.value),
                currency
            )
        return offerCriteriaText to minGmvValueText
    }

    private fun minimumCountText(
        criteria: OfferRuleItemCriteriaModel.MinimumCount,
        context: Context
    ): Pair<String?, String?> {
        var criteriaText: String? = null
        var minCountValueText: String? = null
        // A minimum of 1 or less yields null for both parts, so bind shows the title template
        // instead of a count; for example, value 1 gives no count text at all.
        if (criteria.value > 1) {
            criteriaText =
                context.getString(
                    ResourceIdTable.minimumCountCriteriaText
                )

            // The Int picks the plural form, while its String form fills the placeholder.
            minCountValueText = context.resources.getQuantityString(
                StringIds.productCount, criteria.value,
                criteria.value.toString()
            )
        }

        return criteriaText to minCountValueText
    }

    fun bind(model: RuleItem2.ProductRuleItemModel) {
        // Criteria types other than these two produce null parts and end in the fallback text.
        val (criteriaText, countText) = when (val criteria = model.offerRuleItemCriteriaModel) {
            is OfferRuleItemCriteriaModel.MinimumCount -> minimumCountText(criteria, context)
            is OfferRuleItemCriteriaModel.MinimumGmv -> minimumGmvText(
                criteria,
                context
            )
            else -> null to null
        }
        var finalText: String = ""
        if (criteriaText != null)
            finalText = "$criteriaText "
        if (countText != null) {
            finalText += countText
        }

        // The text is empty only when both parts were null; a null title is passed to the template
        // as an empty string.
        if (finalText.isEmpty()) {
            finalText =
                when (model.offerProductType) {
                    // Category items use their own template, and every other product type shares
                    // the minimum-rule template.
                    OfferProductType.CATEGORY ->
                        context.getString(
                            ResourceIdTable.categoryRuleTemplate,
                            model.title ?: ""
                        )

                    else -> context.getString(
                        ResourceIdTable.minimumRuleTemplate,
                        model.title ?: ""
                    )
                }
        }
        textView.text = finalText
    }
}
