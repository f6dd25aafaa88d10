/*
 * Binds a SKU group offer rule into one styled title. A positive value builds an amount text;
 * otherwise a positive count builds a quantity text; otherwise the title view is hidden. Each
 * builder finds the inserted piece in the formatted string with indexOf. It then layers spans on
 * that range, reassigning spannableString after each helper call: rule font and highlight colour
 * for the count, plus a currency image before the amount.
 */
package offer.ui

import android.content.Context
import android.text.SpannableString
import app.res.ColorIds
import app.res.ItemIds
import app.res.ResourceIdTable
import app.res.StringIds
import app.util.FormatUtils
import app.util.colorSpan
import app.util.fontSpan
import app.util.imageSpan
import app.util.setGone
import com.velrerel.offermodule.databinding.LayoutOfferSkuGroupBinding
import offer.res.OfferImageColors
import elvoro.OfferRule2.SkuGroupRule

class OfferSkuGroupBinder(private val binding: LayoutOfferSkuGroupBinding, private val currency: String) {

    /**
     * For example, value 0.0 and count 2 takes the quantity path, while value 40.0 takes the
     * amount path whatever the count.
     */
    fun bind(rule: SkuGroupRule) {
        val title = if (rule.value > 0.0) {
            buildAmountSkuRule(rule.value, binding.root.context)
        } else if (rule.count > 0) {
            buildQuantitySkuRule(rule.count, binding.root.context)
        } else null

        // Title
        if (title != null) binding.tvOfferRule.text = title
        else binding.tvOfferRule.setGone()
    }

    private fun buildQuantitySkuRule(count: Int, context: Context): SpannableString {
        // {count}
        val countText = context.resources.getQuantityString(
            StringIds.offerSkuCount,
            count, count
        )

        val articleText = context.getString(ResourceIdTable.offerSkuGroupLabel)

        val fullText = context.getString(ResourceIdTable.offerQuantityRuleFormat, countText, articleText)

        // indexOf gives the first place the count phrase appears in the formatted label, and the
        // end is that start plus the phrase length.
        val countTextStartIndex = fullText.indexOf(countText)
        val countTextEndIndex = countTextStartIndex + countText.length

        var spannableString = SpannableString(fullText)

        // Font
        spannableString = context.fontSpan(
            spannableString,
            countTextStartIndex,
            countTextEndIndex,
            ItemIds.offerRuleFont
        )

        // Style
        spannableString = context.colorSpan(
            spannableString,
            countTextStartIndex,
            countTextEndIndex,
            ColorIds.offerRuleHighlight
        )

        return spannableString
    }

    private fun buildAmountSkuRule(amount: Double, context: Context): SpannableString {
        val articleText = context.getString(ResourceIdTable.offerSkuGroupLabel)

        // Spaces pad the number on both sides. The leading one is inside the styled range, and the
        // image span is given the index just before it.
        val valueText = " " + FormatUtils.instance.formatDouble(amount) + " " + currency
        val fullText = context.getString(ResourceIdTable.offerAmountRuleFormat, valueText, articleText)

        var spannableString = SpannableString(fullText)

        val valueTextIndex = fullText.indexOf(valueText)
        val valueTextEndIndex = valueTextIndex + valueText.length

        // Currency
        spannableString = context.imageSpan(
            spannableString,
            valueTextIndex - 1, // position right before the value text
            OfferImageColors.icCurrency
        )

        // Font
        spannableString = context.fontSpan(
            spannableString,
            valueTextIndex,
            valueTextEndIndex,
            ItemIds.offerRuleFont
        )

        // Style
        spannableString = context.colorSpan(
            spannableString,
            valueTextIndex,
            valueTextEndIndex,
            ColorIds.offerRuleHighlight
        )

        return spannableString
    }
}
