/*
 * Picks the image and builds the description text for a loyalty challenge from its multiplier flag
 * and condition fields. Both functions branch on the same condition type string, comparing it with
 * the type of ConditionType entries. bindChallengeImage writes its choice straight into the given
 * CustomChallengeImage. buildChallengeDescription returns a sentence made of string resources,
 * item names, minimum count and value, and the currency. The object holds no state, so the two
 * functions are independent and can be called in any order.
 */
package app.loyalty.challenge

import android.content.Context
import android.text.TextUtils
import android.view.View
import app.util.FormatUtils
import com.velrerel.loyalty.core.data.model.Challenge
import com.velrerel.loyalty.core.data.model.ConditionType
import com.velrerel.loyalty.platform.view.customChallengeImage.CustomChallengeImage
import com.velrerel.loyaltyplatform.R
import icons.ChallengeIcons
import java.util.Locale

object ChallengeImageBinder {
    /**
     * Sets exactly one visual state on the view: the multiplier state, a single image or resource,
     * a pair of item images, or GONE for an unknown type.
     */
    fun bindChallengeImage(
        data: Challenge,
        imgChallenge: CustomChallengeImage
    ) {
        val type = data.condition.type

        // The multiplier check runs before any type check, so a multiplier challenge shows the
        // multiplier icon and amount whatever its condition type.
        if (data.isMultiplier) {
            imgChallenge.setSingleImageResource(R.drawable.ic_multiplier)
            imgChallenge.setMultiplyAmount(data.multiplyAmount)
            return
        }

        // Eight item-list condition types (SKU and fintech, one-of and all-of) share the same
        // logic, which shows item images when there are few enough items.
        if (type == ConditionType.AllOfSkuCondition.type ||
            type == ConditionType.OneOfSkuCondition.type ||
            type == ConditionType.OneOfFintechServicesCondition.type ||
            type == ConditionType.OneOfFintechSellingSchemesCondition.type ||
            type == ConditionType.OneOfFintechBrandsCondition.type ||
            type == ConditionType.AllOfFintechBrandsCondition.type ||
            type == ConditionType.AllOfFintechSellingSchemesCondition.type ||
            type == ConditionType.AllOfFintechServicesCondition.type
        ) {
            val items = data.condition.items
            // A null or empty item list falls back to the generic SKU icon instead of indexing
            // into it.
            if (items.isNullOrEmpty()) {
                imgChallenge.setSingleImageResource(ChallengeIcons.skuIcon)
            } else {
                val size = items.size

                // One item shows its image, two items show both side by side, and three or more
                // fall back to the generic SKU icon, because only two images can be shown.
                when (size) {
                    1 -> imgChallenge.setSingleImage(items[0].image)
                    2 -> imgChallenge.setChallengeImages(items[0].image, items[1].image)
                    else -> imgChallenge.setSingleImageResource(ChallengeIcons.skuIcon)
                }
            }
        } else if (type == ConditionType.SkuBasedCondition.type) {
            imgChallenge.setSingleImageResource(ChallengeIcons.skuIcon)
        } else if (type == ConditionType.OrderBasedCondition.type) {
            imgChallenge.setSingleImageResource(ChallengeIcons.orderIcon)
        } else if (type == ConditionType.TransactionBasedCondition.type) {
            imgChallenge.setSingleImageResource(ChallengeIcons.transactionIcon)
        } else {
            // Any other type, including one not listed here, hides the view with GONE; this is the
            // only branch that changes visibility.
            imgChallenge.setVisibility(View.GONE)
        }
    }


    /**
     * Constructs a human-readable description for a challenge based on its condition type,
     * minimum values, and optional predefined description.
     */
    fun buildChallengeDescription(
        data: Challenge,
        context: Context,
        currency: String,
        isArabic: Boolean
    ): String {
        // The type is compared as a string with ConditionType entries, and later its lowercase
        // form is searched for "all" to choose between the and and or joiners.
        val type = data.condition.type
        val minCount = data.condition.minimumCount
        val minValue = data.condition.minimumValue

        // A null description becomes empty, so the isEmpty check below treats null and "" the
        // same; any nonempty stored description is returned unchanged.
        var description: String = data.description ?: ""
        if (TextUtils.isEmpty(description)) {
            // Every generated description starts with the complete_the_following text and a space,
            // and each branch below appends to it.
            description = context.getString(R.string.complete_the_following) +
                    FormatUtils.instance.getSpace()

            val items = data.condition.items
            when {
                type == ConditionType.AllOfSkuCondition.type
                        || type == ConditionType.OneOfSkuCondition.type -> {
                    // With no items, only the from_our resource is appended, formatted with a
                    // space as its argument.
                    if (items.isNullOrEmpty()) {
                        description += context.getString(
                            R.string.from_our,
                            FormatUtils.instance.getSpace()
                        )
                    } else {
                        // With two items named A and B on an all-of type, this appends buy,
                        // product, "A", then the and string, then "B". A one-of type uses or
                        // instead.
                        when (items.size) {
                            1 -> {
                                description += context.getString(R.string.buy) +
                                        FormatUtils.instance.getSpace() +
                                        context.getString(R.string.product) +
                                        FormatUtils.instance.getSpace() +
                                        items[0].name
                            }
                            2 -> {
                                description += context.getString(R.string.buy) +
                                        FormatUtils.instance.getSpace() +
                                        context.getString(R.string.product) +
                                        FormatUtils.instance.getSpace() +
                                        items[0].name +
                                        FormatUtils.instance.getSpace() +
                                        context.getString(
                                            if (type.lowercase(Locale.getDefault())
                                                    .contains("all")
                                            )
                                                R.string.and
                                            else R.string.or
                                        ) +
                                        FormatUtils.instance.getSpace() +
                                        items[1].name
                            }
                            else -> {
                                // This branch is reached only for three or more items, because
                                // sizes one and two are handled above. It appends the result of
                                // pluralize without putting the count in front.
                                description +=
                                    FormatUtils.instance.pluralize(
                                        items.size,
                                        isArabic,
                                        if (items.size == 1)
                                            context.getString(R.string.item).lowercase(Locale.getDefault())
                                        else context.getString(R.string.items),
                                        context.getString(R.string.from_our)
                                    )
                            }
                        }
                    }
                }
                type == ConditionType.SkuBasedCondition.type -> {
                    // A null, zero or negative minimum count adds nothing, so the text stays as
                    // the opening phrase alone.
                    if (minCount != null && minCount > 0) {
                        // For minCount 3, this appends "3", a space, then pluralize(3, …) with the
                        // plural items word. A count of 1 passes the lowercased singular item word
                        // instead.
                        description +=
                            minCount.toString() +
                                    FormatUtils.instance.getSpace() +
                                    FormatUtils.instance.pluralize(
                                        minCount,
                                        isArabic,
                                        if (minCount == 1)
                                            context.getString(R.string.item).lowercase(Locale.getDefault())
                                        else context.getString(R.string.items),
                                        context.getString(R.string.from_our)
                                    )
                    }
                }
                // The order clause needs a positive minimum count. The value clause is nested
                // inside it, so a minimum value on its own never reaches the text.
                type == ConditionType.OrderBasedCondition.type -> {
                    if (minCount != null && minCount > 0) {
                        description +=
                            minCount.toString() + FormatUtils.instance.getSpace() +
                                    FormatUtils.instance.pluralize(
                                        minCount,
                                        isArabic,
                                        context.getString(R.string.order),
                                        context.getString(R.string.orders)
                                    )

                        // For minCount 2 and minValue 50.0, this adds worth_of_min, then the
                        // formatDouble result for 50.0, the currency, and or_above after the
                        // orders phrase.
                        if (minValue != null && minValue > 0) {
                            description +=
                                FormatUtils.instance.getSpace() +
                                        context.getString(R.string.worth_of_min) +
                                        FormatUtils.instance.getSpace() +
                                        FormatUtils.instance.formatDouble(minValue) +
                                        FormatUtils.instance.getSpace() +
                                        currency + FormatUtils.instance.getSpace() +
                                        context.getString(R.string.or_above)
                        }
                    }
                }
                type == ConditionType.OneOfFintechBrandsCondition.type ||
                        type == ConditionType.AllOfFintechBrandsCondition.type -> {
                    // The brand prefix ends with a space, so any item names follow it directly.
                    description +=
                        context.getString(R.string.purchase) +
                                FormatUtils.instance.getSpace() +
                                context.getString(R.string.any) + FormatUtils.instance.getSpace() +
                                context.getString(R.string.of_the_following_brands) +
                                FormatUtils.instance.getSpace()

                    // This early return gives the text ending in the prefix's trailing space, the
                    // same value the final return would give.
                    if (items.isNullOrEmpty()) return description

                    // Three or more brands add no names, so the description stops at the "of the
                    // following brands" phrase.
                    when (items.size) {
                        1 -> description += items[0].name
                        2 -> {
                            description += items[0].name +
                                    FormatUtils.instance.getSpace() +
                                    context.getString(
                                        if (type.lowercase(Locale.getDefault())
                                                .contains("all")
                                        )
                                            R.string.and
                                        else R.string.or
                                    ) +
                                    FormatUtils.instance.getSpace() + items[1].name
                        }
                    }
                }
                type == ConditionType.OneOfFintechSellingSchemesCondition.type ||
                        type == ConditionType.AllOfFintechSellingSchemesCondition.type ||
                        type == ConditionType.OneOfFintechServicesCondition.type ||
                        type == ConditionType.AllOfFintechServicesCondition.type -> {
                    // Selling-scheme and service types share one prefix:
                    // fintech_purchase_description, then purchase, each followed by a space.
                    description +=
                        context.getString(R.string.fintech_purchase_description) + FormatUtils.instance.getSpace() +
                                context.getString(R.string.purchase) + FormatUtils.instance.getSpace()

                    if (items.isNullOrEmpty()) return description

                    // The item handling matches the brand branch: one name, two names joined by
                    // and/or, and nothing for three or more.
                    when (items.size) {
                        1 -> description += items[0].name
                        2 -> {
                            description += items[0].name +
                                    FormatUtils.instance.getSpace() +
                                    context.getString(
                                        if (type.lowercase(Locale.getDefault())
                                                .contains("all")
                                        )
                                            R.string.and
                                        else R.string.or
                                    ) +
                                    FormatUtils.instance.getSpace() + items[1].name
                        }
                    }
                }
                type == ConditionType.TransactionBasedCondition.type -> {
                    // The fintech phrase is appended even when no minimum count is set, so a
                    // transaction challenge always gets more than the opening phrase.
                    description += context.getString(R.string.fintech_purchase_description)

                    if (minCount != null && minCount > 0) {
                        description +=
                            FormatUtils.instance.getSpace() +
                                    (if (minCount == 1) ""
                                    else minCount.toString()) +
                                    FormatUtils.instance.getSpace() +
                                    FormatUtils.instance.pluralize(
                                        minCount,
                                        isArabic,
                                        context.getString(R.string.purchase),
                                        context.getString(R.string.purchases)
                                    ) + FormatUtils.instance.getSpace() +
                                    context.getString(R.string.any)

                        // The value clause is added only inside the positive-count branch. For
                        // minValue 100.0 it adds value_prefix, worth_of, the formatted 100.0 and
                        // the currency, with no or_above text.
                        if (minValue != null && minValue > 0) {
                            description +=
                                FormatUtils.instance.getSpace() +
                                        context.getString(R.string.value_prefix) +
                                        FormatUtils.instance.getSpace() +
                                        context.getString(R.string.worth_of) +
                                        FormatUtils.instance.getSpace() +
                                        FormatUtils.instance.formatDouble(minValue) +
                                        FormatUtils.instance.getSpace() + currency

                        }
                    }
                }
            }
        }
        // Returns the stored description when one exists, or the text built above.
        return description
    }
}
