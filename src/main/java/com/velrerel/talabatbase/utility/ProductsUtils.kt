/*
 * Pricing and cart helpers for products and their packing units: they pick the discount tier a
 * quantity reaches, derive prices, discounts and totals, normalize the selected unit index, and
 * bind formatted prices into TextViews. Many price lookups share findApplicableTierIndex, whose -1
 * result tells the caller to fall back to the unit's plain item price. The binding chain runs from
 * bindUnitPriceViews through bindPriceViews into formatPrice and setOriginalPriceText, and the
 * last of these decides visibility with hasDiscount. Two methods mutate their arguments:
 * updateCartProgress changes the passed CartProgress before notifying its listener, and
 * resolveSelectedPackingUnitPosition writes the resolved index back into the Product.
 */
package com.velrerel.talabatbase.utility

import android.content.Context
import android.graphics.Paint
import android.text.SpannableString
import android.text.TextUtils
import android.widget.TextView
import com.velrerel.talabatbase.core.models.CartProduct
import com.velrerel.talabatbase.core.models.CartProgress
import com.velrerel.talabatbase.core.models.DiscountTier
import com.velrerel.talabatbase.core.models.PackingUnit
import com.velrerel.talabatbase.core.models.Product
import app.cart.utils.ProductPriceCalculator
import app.res.DimenRes
import res.StringRes
import app.util.DateHelper
import app.util.FormatUtils
import app.util.setGone
import app.util.setVisible
import java.util.concurrent.TimeUnit

object ProductsUtils {


    /**
     * Null when originalPrice is null; a missing itemPrice counts as 0, so originalPrice 10.0 with
     * no itemPrice gives 10.0.
     */
    fun getDiscountAmount(packingUnit: PackingUnit): Double? {
        return packingUnit.originalPrice?.let { it - (packingUnit.itemPrice ?: 0.0) }
    }

    /**
     * Only the first packing unit's original price is used, for example 4.5 times quantity 3 gives
     * 13.5.
     */
    fun getTotalOriginalPrice(cartProduct: CartProduct?): Double? {
        val quantity = cartProduct?.quantity ?: 0
        return cartProduct?.packingUnits?.firstOrNull()?.originalPrice?.times(quantity)
    }

    /**
     * Absolute difference, so 5 and 2 give 3 in either order.
     */
    fun getQuantityDifference(product: Product, updatedQuantity: Int): Int =
        if (product.quantity > updatedQuantity) {
            product.quantity - updatedQuantity
        } else
            updatedQuantity - product.quantity

    /**
     * An i of -1 means no tier applies and the last packing unit's item price is used; any other i
     * must be a valid index into selectedUnit's tiers.
     */
    fun getTierTotalPrice(cartProduct: CartProduct?, selectedUnit: PackingUnit?, i: Int): Double? {
        val quantity = cartProduct?.quantity ?: 0
        return (if (i == -1) {
            cartProduct?.packingUnits?.lastOrNull()?.itemPrice
        } else {
            selectedUnit?.discountsTiers?.get(i)?.price
        })?.times(quantity)
    }

    fun updateCartProgress(
        product: Product,
        isAdd: Boolean,
        isPromoBundle: Boolean,
        quantityDiff: Int,
        cartProgress: CartProgress,
        listener: CartOfferProgressListener
    ) {
        // This is the same object as cartProgress, so the caller's instance is changed in place.
        var tempProgress = cartProgress

        // Out-of-stock products or a non-positive diff leave progress untouched, but the listener
        // is still called below.
        if (!product.isOutOfStock && quantityDiff > 0) {
            tempProgress.nmv = ProductPriceCalculator(
                product,
                quantityDiff,
                isAdd,
                tempProgress.nmv
            ).getPriceDifference()

            // product.quantity is read as the value after the change, so counts move only when a
            // line crosses between 0 and 1, such as an add that reaches 1 or a removal that
            // reaches 0.
            if (isPromoBundle) {
                if (isAdd && product.quantity == 1) tempProgress.itemsCount += 1
                else if (!isAdd && product.quantity == 0) tempProgress.itemsCount -= 1
            } else {
                // Products with isBundleIncluded never change skuCount.
                if (product.isBundleIncluded) Unit
                else {
                    if (isAdd && product.quantity == 1) tempProgress.skuCount += 1
                    else if (!isAdd && product.quantity == 0) tempProgress.skuCount -= 1
                }
            }
        }

        listener.onCalculateCartOfferProgress(tempProgress)
    }


    /**
     * Sums the units' maximumAvailableQuantity and stops at the first positive total; a null or
     * all-zero list gives false.
     */
    fun hasAvailableQuantity(product: Product): Boolean {
        var totalQuantity = 0
        product.packingUnits?.let { unitsList ->
            for (unit in unitsList) {
                totalQuantity += unit.maximumAvailableQuantity
                if (totalQuantity > 0) break
            }
        }

        return totalQuantity != 0
    }

    /**
     * Units are appended in product order, and a product with null packingUnits adds nothing.
     */
    fun getAllPackingUnits(unitsList: List<Product>): List<PackingUnit> {
        val unitsFlatList = ArrayList<PackingUnit>()

        unitsList.forEach { product ->
            val units = product.packingUnits ?: emptyList()
            unitsFlatList.addAll(units)
        }

        return unitsFlatList
    }

    /**
     * -1 marks an unset position, which is replaced by the index of the unit matching
     * defaultUnit's id, or 0 if none matches.
     */
    fun resolveSelectedPackingUnitPosition(product: Product): Int {
        if (product.selectedPackingUnitPosition == -1) {
            product.selectedPackingUnitPosition =
                product.packingUnits?.indexOfFirst { unit ->
                    unit.id == product.defaultUnit?.id
                } ?: -1

            if (product.selectedPackingUnitPosition == -1) {
                product.selectedPackingUnitPosition = 0
            }
        }

        // Any index outside 0 until size is reset to 0, so a null or empty unit list also yields
        // 0.
        if (product.selectedPackingUnitPosition >= (product.packingUnits?.size
                ?: 0) || product.selectedPackingUnitPosition < 0
        ) {
            product.selectedPackingUnitPosition = 0
        }

        return product.selectedPackingUnitPosition
    }

    /**
     * One copy per packing unit, each with quantity 0 and its own position, so 3 units give
     * products at positions 0, 1 and 2.
     */
    fun splitByPackingUnit(product: Product): ArrayList<Product> {
        val newList: ArrayList<Product> = arrayListOf()
        product.packingUnits?.forEachIndexed { index, _ ->
            newList.add(Product(product, Product.PRODUCT_UNKNOWN_INDEX).apply {
                quantity = 0
                selectedPackingUnitPosition = index
            })
        }
        return newList
    }

    /**
     * The no-tier fallback here is the unit's stock itemPrice, not the unit's own itemPrice.
     */
    fun getApplicableItemPrice(product: CartProduct?): Double? {
        val tierIndex =
            findApplicableTierIndex(
                product?.quantity,
                product?.packingUnit?.discountsTiers
            )
        return if (tierIndex == -1) {
            product?.packingUnit?.stock?.itemPrice
        } else {
            product?.packingUnit?.discountsTiers?.get(tierIndex)?.price
        }
    }

    /**
     * Every tier is checked and the last one whose threshold the quantity reaches wins, so
     * thresholds [5, 10, 20] with quantity 12 give 1; a null quantity or list gives -1.
     */
    fun findApplicableTierIndex(quantity: Int?, discountTiers: ArrayList<DiscountTier>?): Int {
        var tierIndex = -1
        discountTiers?.withIndex()?.forEach label@{ (i, tier) ->
            if (quantity != null && quantity >= tier.quantity)
                tierIndex = i
        }
        return tierIndex
    }

    fun formatPrice(context: Context, product: Product?, unit: PackingUnit?): CharSequence {
        val tierIndex =
            findApplicableTierIndex(
                product?.quantity,
                unit?.discountsTiers
            )
        val formattedPrice = FormatUtils.formatPrice(
            if (tierIndex == -1) {
                unit?.itemPrice
            } else unit?.discountsTiers?.get(tierIndex)?.price
        )

        // The text is split at its first dot so that the whole and fraction parts get different
        // sizes, for example "12.50" becomes "12" and "50".
        val remainingText = formattedPrice.substringBefore(".")
        val decimalText = formattedPrice.substringAfter(".")
        val firstText: SpannableString = FormatUtils
            .createSizedText(
                remainingText,
                context.resources.getDimensionPixelSize(DimenRes.text_size_price_whole)
            )
        val lastText: SpannableString = FormatUtils
            .createSizedText(
                decimalText,
                context.resources.getDimensionPixelSize(DimenRes.text_size_price_fraction)
            )
        // Both parts are concatenated as spans, so each keeps its size.
        return TextUtils.concat(firstText, ".", lastText)
    }

    /**
     * Each unit's delay is its upcoming price time minus now; a null parse result counts as time
     * 0, which gives a negative delay that the filter drops.
     */
    fun getSoonestUpcomingMillis(packingUnits: List<PackingUnit>): Long? {
        // Null is returned when no unit qualifies.
        return packingUnits.map {
            (DateHelper.parseDate(it.upcomingPriceAt ?: "")?.time ?: 0L) - System.currentTimeMillis()
        }.filter {
            // Returns the smallest qualifying delay. Only changes more than one minute ahead
            // count.
            it > TimeUnit.MINUTES.toMillis(1)
        }.minOrNull()

    }

    /**
     * The tier price replaces defaultPrice only when findApplicableTierIndex finds a tier.
     */
    fun getTierPriceOrDefault(
        defaultPrice: Double,
        quantity: Int,
        discountsTiers: ArrayList<DiscountTier>?
    ): Double {
        val applicableTierIndex =
            findApplicableTierIndex(
                quantity,
                discountsTiers
            )
        return if (applicableTierIndex == -1) {
            defaultPrice
        } else {
            discountsTiers?.get(applicableTierIndex)?.price ?: 0.0
        }
    }

    fun getApplicablePrice(product: Product?): Double? {
        val applicableTierIndex = findApplicableTierIndex(
            product?.quantity,
            product?.packingUnit?.discountsTiers
        )
        return if (applicableTierIndex == -1) {
            product?.packingUnit?.itemPrice
        } else {
            product?.packingUnit?.discountsTiers?.get(applicableTierIndex)?.price
        }
    }

    fun getApplicableItemPriceAt(position: Int, product: Product?): Double? {
        val unit = product?.packingUnits?.getOrNull(position)
        val applicableTierIndex = findApplicableTierIndex(
            product?.quantity,
            unit?.discountsTiers
        )
        return if (applicableTierIndex == -1) {
            unit?.itemPrice
        } else {
            unit?.discountsTiers?.getOrNull(applicableTierIndex)?.price
        }
    }

    /**
     * True when newPrice is below defaultPrice or when any tier applies at this quantity, even if
     * the prices are equal.
     */
    fun hasPriceDrop(
        defaultPrice: Double,
        newPrice: Double,
        quantity: Int,
        discountsTiers: ArrayList<DiscountTier>?
    ): Boolean {
        val isTierChanged =
            findApplicableTierIndex(quantity, discountsTiers) != -1
        return (newPrice < defaultPrice) or isTierChanged
    }

    /**
     * Missing prices count as 0, so without an originalPrice only an applicable tier can make this
     * true.
     */
    fun hasDiscount(unit: PackingUnit?, quantity: Int?): Boolean {
        val defaultPrice = unit?.originalPrice ?: 0.0
        val newPrice = unit?.itemPrice ?: 0.0
        val isTierChanged =
            findApplicableTierIndex(
                quantity, unit?.discountsTiers
            ) != -1
        return (defaultPrice > newPrice) or isTierChanged
    }

    fun hasDiscountTiers(product: Product?): Boolean {
        // The return inside the inline forEach exits the method at the first unit that has any
        // tiers.
        product?.packingUnits?.forEach {
            if (it.discountsTiers?.isNotEmpty() == true) {
                return true
            }
        }

        return false
    }

    fun getChildUnitPriceText(product: Product?, unit: PackingUnit?): String {
        val applicableTierIndex = findApplicableTierIndex(
            product?.quantity,
            unit?.discountsTiers
        )
        // Without a tier the unit's stored childUnitPrice is used; with a tier the tier price is
        // split across child units, so 12.0 over 6 gives 2.0.
        val unitPrice =
            if (applicableTierIndex == -1)
                unit?.childUnitPrice
            else
                unit?.discountsTiers?.get(applicableTierIndex)?.let {
                    it.price / (unit.childUnitCount ?: 0)
                }
        return FormatUtils.formatPrice(unitPrice)
    }

    fun setOriginalPriceText(view: TextView?, product: Product?, unit: PackingUnit?) {
        // Bundles never show an original price.
        if (product?.isBundle == true) {
            view?.setGone()
            return
        }

        if (hasDiscount(unit, product?.quantity)) {
            // The strike-through flag is added to the existing flags so that other paint flags are
            // kept.
            view?.paintFlags = view?.paintFlags!! or Paint.STRIKE_THRU_TEXT_FLAG
            view?.text =
                FormatUtils.formatPrice(unit?.originalPrice ?: 0.0)
            view?.setVisible()
        } else view?.setGone()
    }

    fun bindPriceViews(
        context: Context,
        priceView: TextView?,
        originalPriceView: TextView?,
        product: Product?,
        unit: PackingUnit?
    ) {
        // SPANNABLE keeps the separate size spans that formatPrice builds for the whole and
        // fraction parts.
        priceView?.setText(formatPrice(context, product, unit), TextView.BufferType.SPANNABLE)
        setOriginalPriceText(originalPriceView, product, unit)
    }

    fun bindUnitPriceViews(
        context: Context,
        priceView: TextView?,
        originalPriceView: TextView?,
        unitPriceView: TextView?,
        product: Product?,
        unit: PackingUnit?,
        currency: String
    ) {
        bindPriceViews(context, priceView, originalPriceView, product, unit)

        // With childUnitCount 6 and childUnitName "bottle" this gives "6 bottle - "; with no unit
        // the prefix is empty.
        val unitCountAndName =
            if (unit != null) "${unit.childUnitCount} ${unit.childUnitName} - " else ""

        val unitPriceText = getChildUnitPriceText(product, unit)

        unitPriceView?.text =
            StringBuilder().apply {
                // The final text has the prefix, then the child price, then the currency and the
                // per_only string, followed by the child unit name when there is one.
                append("$unitCountAndName$unitPriceText $currency ${context.getString(StringRes.per_only)}")
                unit?.childUnitName?.let {
                    append(it)
                }
            }.toString()
    }

    /**
     * Receives the CartProgress that updateCartProgress has changed in place.
     */
    interface CartOfferProgressListener {
        fun onCalculateCartOfferProgress(progress: CartProgress)
    }
}
