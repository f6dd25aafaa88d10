/*
 * Holds one offer for the home offers banner and gives its concrete item types shared binding
 * steps to call from bindItem. Each step reads only the wrapped NewOffersItem. The description
 * depends on the offer's unique rule model, the image and the banner type depend on its rules
 * list, and the discount text depends on its reward and cash-bonus flag. The image step and
 * getBannerType use the same single-rule check, so an offer with zero or several rules shows as a
 * general offer in both.
 */
package com.velrerel.homemodule.platform.view.home.sections.offersbanner

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.offer.view.OfferAmountRuleBinder
import app.offer.view.OfferCriteriaBinder
import app.offer.view.OfferDiscountBinder
import app.offer.view.OfferRuleTextBinder
import app.res.ItemIds
import app.res.ResourceIdTable
import app.settings3.DiscountType
import app.util.FontSpan
import app.util.FormatUtils
import com.velrerel.basemodule.base.platform.view.DataBindBaseViewHolder
import com.velrerel.homemodule.platform.view.home.sections.offersbanner.custom.HomeCustomOfferImage
import com.velrerel.talabatbase.core.models.newOffer.NewOffersItem
import com.velrerel.talabatbase.core.models.newOffer.RuleType
import com.chad.library.adapter.base.entity.MultiItemEntity
import elvoro.OfferRule2

abstract class BaseOffersEntity(val newOffersItem: NewOffersItem) : MultiItemEntity {
 /**
  * Each item type implements this; the content adapter calls it from convert with its own context,
  * its currency and its click and removal callbacks.
  */
 abstract fun bindItem(holder:  DataBindBaseViewHolder,
                       context: Context,
                       currency: String,
                       onOfferClicked: (NewOffersItem) -> Unit,
                       onOfferRemoved: (NewOffersItem) -> Unit,
 )
 protected fun  bindOfferDescription(tvOfferDesc: TextView, context: Context, currency: String) {
  // SingleRule and OneBrandRule both go through the criteria binder with the rule's item. Any
  // other model, null included, falls back to the default description string.
  when (val offerRule = newOffersItem.uniqueOfferRuleModel) {
   is OfferRule2.SkuGroupRule -> {
    OfferDiscountBinder(currency,context, tvOfferDesc).bind(offerRule)
   }
   is OfferRule2.SingleRule -> {
    OfferCriteriaBinder(currency,context, tvOfferDesc).bind(offerRule.item)
   }
   is OfferRule2.OneBrandRule -> {
    OfferCriteriaBinder(currency,context, tvOfferDesc).bind(offerRule.item)
   }
   is OfferRule2.BundleGroupRule -> {
    OfferAmountRuleBinder(currency,context, tvOfferDesc).bind(offerRule)
   }
   is OfferRule2.CountRule -> {
    OfferRuleTextBinder(context, tvOfferDesc).bind(offerRule)
   }
   else -> {
    tvOfferDesc.text = context.getString(ResourceIdTable.offer_default_description)
   }
  }
 }

 protected fun   bindOfferImage(imgOffer: HomeCustomOfferImage) {
  // Only a list with exactly one rule takes this branch; a null list, an empty one or one with two
  // or more rules shows the general offer.
  newOffersItem.rules?.takeIf { it.size == 1 }?.let {
   val rule = it.firstOrNull()
   val offerType = getDiscountType(rule?.type)
   // Items without an image are dropped; if the rule has no items, the result is null and is
   // passed on as an empty list.
   val images = rule?.items?.mapNotNull { ruleItem -> ruleItem.image }
   // Group and count rule types show the offer type without pictures, even when their items carry
   // images.
   val shouldHideImages = rule?.type == RuleType.SKU_GROUP_RULE.type ||
           rule?.type == RuleType.BUNDLE_GROUP_RULE.type ||
           rule?.type == RuleType.SKU_COUNT.type ||
           rule?.type == RuleType.CATEGORY_COUNT.type

   if (shouldHideImages) {
    imgOffer.showOfferWithoutImages(offerType)
   } else {
    imgOffer.showOffer(offerType, images.orEmpty())
   }
  } ?: imgOffer.showGeneralOffer()
 }

 protected fun bindOfferDiscount(tvOfferDiscount: TextView, context: Context, currency:String) {
  val discountValue = FormatUtils.formatDouble(newOffersItem.reward?.value ?: 0.0)

  // Percentage fills in the value alone, and Amount fills in the value and then the currency. Any
  // other or missing reward type leaves the discount blank, and a missing value is formatted as
  // 0.0.
  val discountText = when (newOffersItem.reward?.type) {
   "Percentage" -> context.getString(ResourceIdTable.offer_percentage_discount).format(discountValue)
   "Amount" -> context.getString(ResourceIdTable.offer_amount_discount).format(discountValue, currency)
   else -> ""
  }

  // The discount goes into the cash-bonus template only when the flag is true; false and null both
  // use the normal template.
  val text = if (newOffersItem.isPelteTia == true) context.getString(ResourceIdTable.offer_cash_bonus).format(discountText)
  else
   context.getString(ResourceIdTable.offer_discount).format(discountText)

  val spannableString = SpannableString(text)
  // The span covers only the discount within the text, leaving any template prefix unstyled.
  // With an empty discount, indexOf returns 0 and the span is empty.
  val startIndex = text.indexOf(discountText)
  if (startIndex != -1) {
   spannableString.setSpan(
    fontSpan(context),
    startIndex,
    startIndex + discountText.length,
    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
   )
  }

  tvOfferDiscount.setText(spannableString, TextView.BufferType.SPANNABLE)
 }


 fun getBannerType(): Int {
  // Example: a single rule of type BrandsUnion gives DiscountType.BRAND.value, while a null, empty
  // or two-rule list gives the general value. The check matches bindOfferImage, so the banner type
  // and the image's offer type agree.
  return newOffersItem.rules?.takeIf { it.size == 1 }?.let { getDiscountType(it.firstOrNull()?.type) } ?: DiscountType.GENERAL.value
 }

 // Maps a single rule's type to the banner type it is shown with
 private fun getDiscountType(ruleType: String?): Int = when (ruleType) {
  "BrandCountRule" -> DiscountType.BRAND.value
  "CategoriesIntersection" -> DiscountType.CATEGORY.value
  "OneBrandRule" -> DiscountType.BRAND.value
  "BrandsIntersection" -> DiscountType.BRAND.value
  "SkusIntersection" -> DiscountType.PRODUCTS.value
  "SkuCountRule" -> DiscountType.PRODUCTS.value
  "BundleGroupRule" -> DiscountType.BUNDLE.value
  "CategoryCountRule" -> DiscountType.CATEGORY.value
  "CategoriesUnion" -> DiscountType.CATEGORY.value
  "BrandsUnion" -> DiscountType.BRAND.value
  "SkusUnion" -> DiscountType.PRODUCTS.value
  "SkuGroupRule" -> DiscountType.PRODUCTS.value
  else -> DiscountType.GENERAL.value
 }


 /**
  * Null when the font resource gives no typeface; otherwise the typeface is wrapped in a FontSpan
  * for the discount range.
  */
 private fun fontSpan(context: Context) = ResourcesCompat.getFont(context, ItemIds.offer_discount_font)?.let{
  FontSpan("", it)
 }
}
