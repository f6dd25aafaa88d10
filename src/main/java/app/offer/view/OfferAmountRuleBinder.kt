/*
 * Renders a bundle-group rule into one text view: a spend amount when the rule's value is
 * positive, otherwise an item count when its count is positive, and hides the view when neither
 * is. Both branches fill a rule template with a formatted quantity followed by the shared sum-of
 * phrase. The amount branch appends the constructor's currency to the formatted number.
 */
package app.offer.view

import android.content.Context
import android.view.View
import android.widget.TextView
import app.res.ResourceIdTable
import app.res.StringIds
import app.util.FormatUtils
import app.util.setGone
import elvoro.OfferRule2

class OfferAmountRuleBinder(
    private val currency: String,
    private val context: Context,
    private val textView: TextView
) {

    /**
     * The count is passed twice: once to pick the plural form and once as the placeholder's
     * argument.
     */
    private fun formatCountText(count: Int, context: Context): String {
        val quantityString =
            context.resources.getQuantityString(StringIds.itemCount, count, count)
        val sumOf =
            context.getString(ResourceIdTable.sumOf)
        val youMustSpendAndChooseToPayUpText =
            context.getString(ResourceIdTable.countRuleTemplate)
        return String.format(
            youMustSpendAndChooseToPayUpText,
            quantityString,
            sumOf
        )
    }

    private fun formatAmountText(amount: Double, context: Context): String {
        val sumOf =
            context.getString(ResourceIdTable.sumOf)
        val formatDouble = "${
            FormatUtils.formatDouble(
                d = amount
            )
        } $currency"
        val youMustSpendAndChooseToPayUpText =
            context.getString(ResourceIdTable.amountRuleTemplate)
        return String.format(
            youMustSpendAndChooseToPayUpText,
            formatDouble,
            sumOf
        )
    }

    fun bind(bundleGroupRule: OfferRule2.BundleGroupRule) {
        val text =
            when {
                // Amount takes precedence, so value 12.5 with count 3 shows the amount text; count
                // is only used when value is 0 or below.
                bundleGroupRule.value > 0 -> formatAmountText( bundleGroupRule.value, context)
                bundleGroupRule.count > 0 -> formatCountText(bundleGroupRule.count, context)
                else -> null
            }
        if (text != null) {
            textView.text = text
            // Visibility is set explicitly so that a view hidden by an earlier bind with no text
            // shows again.
            textView.visibility = View.VISIBLE
        } else {
            textView.setGone()
        }
    }
}
