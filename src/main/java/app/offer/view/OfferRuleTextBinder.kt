/*
 * Turns a count rule into the minimum text shown in one view. The no-minimum rule gets a fixed
 * text. Category and SKU count rules put a pluralized count of their minimum into the minimum-rule
 * template. Every call sets text, and the view is never hidden here.
 */
package app.offer.view

import android.content.Context
import android.widget.TextView
import app.res.ResourceIdTable
import app.res.StringIds
import elvoro.OfferRule2.CountRule

class OfferRuleTextBinder(
    private val context: Context,
    private val textView: TextView
) {
    private fun defaultText() = context.getString(ResourceIdTable.noMinimumRuleText)
    fun bind(countRule: CountRule) {
        val text: String =
            if (countRule is CountRule.NoMinimumRule) {
                defaultText()
            } else {
                // Count rules of any other subtype put an empty string into the template; they do
                // not get the fixed no-minimum text.
                val theMinimumNumberOfCse =
                    when (countRule) {
                        is CountRule.CategoryCountRule -> {
                            // minimumValue both picks the plural form and fills its placeholder,
                            // so 3 gives the plural category wording with 3.
                            context.resources.getQuantityString(
                                StringIds.categoryCount,
                                countRule.minimumValue,
                                countRule.minimumValue
                            )
                        }

                        is CountRule.SkuCountRule -> {
                            context.resources.getQuantityString(
                                StringIds.skuCount,
                                countRule.minimumValue,
                                countRule.minimumValue
                            )
                        }
                        else -> {
                            ""
                        }
                    }

                context.getString(
                    ResourceIdTable.minimumRuleTemplate,
                    theMinimumNumberOfCse
                )
            }
        textView.text = text
    }
}
