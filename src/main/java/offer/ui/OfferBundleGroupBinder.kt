/*
 * Binds a bundle group offer rule to its layout as one styled title line. The rule's value and
 * count decide whether the line is an amount text, a quantity text, or hidden. Both builders fill
 * a format string and find the inserted piece by searching the formatted text. They then pass that
 * range to applyCurrencyFont to set the rule font; the amount path first adds a currency image
 * span.
 */
package offer.ui

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import androidx.core.content.res.ResourcesCompat
import app.res.ItemIds
import app.res.ResourceIdTable
import app.res.StringIds
import app.util.FontSpan
import app.util.FormatUtils
import app.util.imageSpan
import app.util.setGone
import com.velrerel.offermodule.databinding.LayoutOfferBundleGroupBinding
import offer.res.OfferImageColors
import elvoro.OfferRule2.BundleGroupRule

class OfferBundleGroupBinder(
    private val binding: LayoutOfferBundleGroupBinding,
    private val currency: String
) {

    /**
     * Value wins over count: value 12.5 with count 3 builds the amount text, value 0.0 with count
     * 3 builds the quantity text, and both zero hide tvOfferRule.
     */
    fun bind(rule: BundleGroupRule) {
        val title = if (rule.value > 0.0) {
            buildAmountRule(rule.value, binding.root.context)
        } else if (rule.count > 0) {
            buildQuantityRule(rule.count, binding.root.context)
        } else null

        // Title
        if (title != null) binding.tvOfferRule.text = title
        else binding.tvOfferRule.setGone()
    }

    private fun buildQuantityRule(count: Int, context: Context): SpannableString {
        // {count}
        val countText = context.resources.getQuantityString(
            StringIds.offerBundleCount,
            count, count
        )

        val cartText = context.getString(ResourceIdTable.offerBundleGroupLabel)

        val fullText = context.getString(ResourceIdTable.offerQuantityRuleFormat, countText, cartText)

        val countTextStartIndex = fullText.indexOf(countText)
        val countTextEndIndex = countTextStartIndex + countText.length

        // Font
        return applyCurrencyFont(SpannableString(fullText), countTextStartIndex, countTextEndIndex, context)
    }

    private fun buildAmountRule(amount: Double, context: Context): SpannableString {
        val cartText = context.getString(ResourceIdTable.offerBundleGroupLabel)

        // The leading space is part of valueText, so the font range found below starts at that
        // space.
        val valueText = " " + FormatUtils.instance.formatDouble(amount) + " " + currency
        val fullText = context.getString(ResourceIdTable.offerAmountRuleFormat, valueText, cartText)

        var spannableString = SpannableString(fullText)

        val valueTextIndex = fullText.indexOf(valueText)
        val valueTextEndIndex = valueTextIndex + valueText.length

        // Currency
        spannableString = context.imageSpan(
            spannableString,
            valueTextIndex - 1, // position right before the value text
            OfferImageColors.icCurrency
        )

        return applyCurrencyFont(spannableString, valueTextIndex, valueTextEndIndex, context)
    }

    private fun applyCurrencyFont(
        string: SpannableString,
        startIndex: Int,
        endIndex: Int,
        context: Context
    ): SpannableString {
        val font = ResourcesCompat.getFont(context, ItemIds.offerRuleFont)
        // A new SpannableString copies the input's text and spans, so the currency image added
        // earlier is kept and the caller's object is not changed.
        val spannableTitle = SpannableString(string).apply {
            setSpan(
                font?.let { FontSpan("", it) },
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableTitle
    }
}
