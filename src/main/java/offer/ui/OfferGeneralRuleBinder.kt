/*
 * Binds a count-based offer rule to an icon and a title. The rule subtype picks both the icon and
 * the text. A no-minimum rule shows an HTML string. Category and SKU rules put a pluralised
 * minimum count into a shared format and set the rule font on that count.
 */
package offer.ui

import android.text.Spanned
import androidx.core.text.HtmlCompat
import app.res.ItemIds
import app.res.ResourceIdTable
import app.res.StringIds
import app.util.fontSpanByText
import com.velrerel.offermodule.databinding.LayoutOfferGeneralRuleBinding
import offer.res.OfferImageColors
import elvoro.OfferRule2.CountRule

class OfferGeneralRuleBinder(private val binding: LayoutOfferGeneralRuleBinding) {

    fun bind(rule: CountRule) {
        val icon = when (rule) {
            is CountRule.CategoryCountRule -> OfferImageColors.icCategoryRule
            is CountRule.SkuCountRule -> OfferImageColors.icSkuRule
            CountRule.NoMinimumRule -> OfferImageColors.icGeneralRule
        }

        val title = with(binding.root.context) {
            if (rule is CountRule.NoMinimumRule) buildGeneralRuleText()
            else {
                val categoryText = when (rule) {
                    is CountRule.CategoryCountRule -> resources.getQuantityString(
                        StringIds.offerCategoryCount,
                        rule.minimumValue, rule.minimumValue
                    )

                    is CountRule.SkuCountRule -> resources.getQuantityString(
                        StringIds.offerSkuCount,
                        rule.minimumValue, rule.minimumValue
                    )

                    else -> ""
                }
                val ruleText = getString(ResourceIdTable.offerCountRuleFormat, categoryText)
                fontSpanByText(ruleText, categoryText, ItemIds.offerRuleFont)
            }
        }
        binding.icon.setImageResource(icon)
        binding.title.text = title
    }

    private fun buildGeneralRuleText(): Spanned {
        val rawText = binding.root.context.getString(ResourceIdTable.offerGeneralRuleHtml)
        // Legacy mode turns the resource's HTML tags into spans, and the result is shown as is,
        // without the rule font.
        val htmlText = HtmlCompat.fromHtml(rawText, HtmlCompat.FROM_HTML_MODE_LEGACY)
        return htmlText
    }
}
