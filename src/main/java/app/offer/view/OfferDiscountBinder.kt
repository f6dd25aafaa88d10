/*
 * Renders a SKU-group rule as a discount-on-cheapest line. It prefers a positive amount over a
 * positive count and hides the view when neither is set. It uses the same amount and count
 * templates as the bundle binder, but fills the second slot with the discount phrase and counts
 * SKUs rather than items.
 */
package app.offer.view

import android.content.Context
import android.widget.TextView
import app.res.ResourceIdTable
import app.res.StringIds
import app.util.FormatUtils
import app.util.setGone
import elvoro.OfferRule2

class OfferDiscountBinder(
    private val currency: String,
    private val context: Context,
    private val textView: TextView
) {

    private fun formatAmountText(amount: Double, context: Context): String {
        val discountOnCheapest =
            context.getString(ResourceIdTable.discountOnCheapest)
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
            discountOnCheapest
        )
    }

    private fun formatCountText(count: Int, context: Context): String {
        val quantityString =
            context.resources.getQuantityString(StringIds.skuCount, count, count)
        val discountOnCheapest =
            context.getString(ResourceIdTable.discountOnCheapest)
        return context.getString(
            ResourceIdTable.countRuleTemplate,
            quantityString,
            discountOnCheapest
        )
    }

    fun bind(rule: OfferRule2.SkuGroupRule) {
        val text =
            when {
                // For example, value 0.0 with count 2 shows the two-SKU text, while value 5.0
                // shows the amount whatever the count is.
                rule.value > 0 -> formatAmountText(
                    rule.value,
                    context
                )

                rule.count > 0 -> formatCountText(
                    rule.count,
                    context
                )

                else -> null
            }
        if (text != null)
            textView.text = text
        else {
            textView.setGone()
        }
    }
}
