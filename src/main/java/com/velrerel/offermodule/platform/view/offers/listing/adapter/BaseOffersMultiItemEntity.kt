/*
 * Wraps one offer as a row of a multi-type list and gives subclasses two shared helpers to call
 * from their bindView: one picks how the offer image is drawn from the offer's rules, and one
 * builds the discount title with the discount words colored. Each subclass supplies its own item
 * type and layout binding, while the adapter calls bindView with the currency and click callbacks.
 * The helpers read only the wrapped offer and the views passed in, so they can be called in any
 * order.
 */
package com.velrerel.offermodule.platform.view.offers.listing.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.res.ColorRes
import app.res.ResourceIdTable
import app.settings3.DiscountType
import app.util.FormatUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.velrerel.basemodule.base.platform.view.DataBindBaseViewHolder
import com.velrerel.offermodule.platform.view.custom.customofferimage.CustomOfferImage
import com.velrerel.talabatbase.core.models.newOffer.NewOffersItem
import com.velrerel.talabatbase.core.models.newOffer.RuleType

/**
 * Base for every row type of the offers list; the wrapped offer is fixed at construction and read
 * by bindView and both helpers.
 */
abstract class BaseOffersMultiItemEntity(
    data: NewOffersItem,
) : MultiItemEntity {
    val offer: NewOffersItem = data

    abstract fun bindView(
        holder: DataBindBaseViewHolder,
        context: Context,
        currency: String,
        onOfferClicked: ((offer: NewOffersItem) -> Unit)?,
        onOfferRemoved: ((offer: NewOffersItem) -> Unit)?
    )

    /**
     * Only an offer with exactly one rule gets a typed image. Null rules, an empty list or two or
     * more rules all fall back to setGeneralOffer.
     */
    protected fun bindOfferImage(imgOffer: CustomOfferImage) {
        offer.rules?.let {
            if (it.size == 1) {
                offer.rules?.firstOrNull().run {
                    // Maps the rule type string to a DiscountType code, for example "SkusUnion"
                    // gives PRODUCTS and "BundleGroupRule" gives BUNDLE. A null or unlisted type
                    // gives GENERAL.
                    val offerType = when (this?.type) {
                        "BrandCountRule",
                        "OneBrandRule",
                        "BrandsIntersection",
                        "BrandsUnion"
                        -> DiscountType.BRAND.code()

                        "CategoriesIntersection",
                        "CategoryCountRule",
                        "CategoriesUnion"
                        -> DiscountType.CATEGORY.code()

                        "SkusIntersection",
                        "SkuCountRule",
                        "SkuGroupRule",
                        "SkusUnion"
                        -> DiscountType.PRODUCTS.code()

                        "BundleGroupRule" ->
                            DiscountType.BUNDLE.code()

                        else -> DiscountType.GENERAL.code()
                    }
                    // Items without an image are dropped, and a null rule or null items give an
                    // empty list.
                    val imageList = this?.items?.mapNotNull {
                        it.image
                    } ?: emptyList()
                    val ruleType = this?.type
                    // These rule types show only the offer type, not the item images
                    if (ruleType == RuleType.SKU_GROUP_RULE.type
                        || ruleType == RuleType.BUNDLE_GROUP_RULE.type
                        || ruleType == RuleType.SKU_COUNT.type
                        || ruleType == RuleType.CATEGORY_COUNT.type
                    ) {
                        imgOffer.setOfferType(
                            offerType,
                        )
                    } else {
                        // All other rule types pass both the type code and whatever item images
                        // were found, which may be none.
                        imgOffer.setOfferImages(
                            offerType,
                            offerImages = imageList
                        )
                    }
                }
            } else
                imgOffer.setGeneralOffer()
        } ?: imgOffer.setGeneralOffer()
    }

    /**
     * Fills the title view with the discount text, using the prefix string chosen by the offer's
     * isPelteTia flag, and colors the discount part.
     */
    protected fun bindDiscountText(tvOfferDiscount: TextView, context: Context, currency: String) {
        // A missing reward value is formatted as 0.0, so the text still has a number.
        val formattedValue = FormatUtils.formatDouble(offer.reward?.value ?: 0.0)
        // The reward type picks the wording: "Percentage" uses the value alone, "Amount" adds the
        // currency, and any other or null type leaves the word empty.
        val baseDiscountWord = when (offer.reward?.type) {
            "Percentage" -> context.getString(
                ResourceIdTable.percentage_discount,
                formattedValue
            )

            "Amount" -> context.getString(
                ResourceIdTable.amount_discount,
                formattedValue,
                currency
            )

            else -> ""
        }
        // Only an explicit true picks the cash bonus title; false and null both use the discount
        // title.
        val prefix = if (offer.isPelteTia == true) ResourceIdTable.cash_bonus_offer_title else ResourceIdTable.discount_offer_title
        val baseTitleWord = context.getString(prefix, baseDiscountWord)
        val spannableTitleString = SpannableString(baseTitleWord)
        // Finds the first place the discount words appear inside the full title, and the span is
        // applied only when they are found.
        val index = baseTitleWord.indexOf(baseDiscountWord)
        if (index != -1)
            spannableTitleString.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        ColorRes.discount_highlight
                    )
                ),
                index,
                index + baseDiscountWord.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        // The SPANNABLE buffer type keeps the colored span on the view.
        tvOfferDiscount.setText(spannableTitleString, TextView.BufferType.SPANNABLE)
    }
}
