/*
 * Builds a flat snapshot of a Product for a given seller, copying name, id, quantity, category,
 * brand, prices and stock flag once in the init block. Unit id and unit price are resolved there
 * with fallbacks over the product's packing units, and the packing units themselves are not kept.
 * Plain getters and setters then let callers read or overwrite each stored value, and toString
 * prints a short summary.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.velrerel.talabatbase.utility.ProductsUtils

@Keep
@StabilityInferred(parameters = 0)
class FirebaseMarketPlaceProduct(product: Product, sellerId: Int) {
    private var name: String? = null
    private var id: Int? = null
    private var totalUnitPrice: Double? = null
    private var quantity = 0
    private var unitId: Int? = null
    private var unitPrice: Double? = null
    /**
     * Exposed as a public field for Java callers instead of through accessor methods.
     */
    @JvmField
    var isOutOfStock = false
    private var selectedPackingUnitPosition = 0
    private var brandId = 0
    private var categoryId = 0
    private var sellerId = 0

    init {
        name = product.name
        id = product.id
        // A zero unit id falls back to the unit at the selected position, or the last unit when out of range
        unitId = if (product.selectedPackingUnitId == null || product.selectedPackingUnitId != 0) {
            product.selectedPackingUnitId
        } else {
            // With two units and position 3 the last unit's id is used; a null unit list gives
            // size 0 and then null, and a negative position yields null through getOrNull.
            if (product.selectedPackingUnitPosition < product.packingUnits?.size ?: 0) product.packingUnits?.getOrNull(
                product.selectedPackingUnitPosition
            )?.id else product.packingUnits?.lastOrNull()?.id
        }
        quantity = product.quantity
        // A null category id is stored as 0.
        categoryId = product.categoryId?:0
        brandId = product.brandId
        totalUnitPrice = product.totalUnitPrice
        // Only a unit price of exactly 0.0 is recomputed by
        // ProductsUtils.getApplicableItemPriceAt, using the selected position when it is within
        // the packing units and position 0 otherwise.
        unitPrice =
            if (product.unitPrice == 0.0) ProductsUtils.getApplicableItemPriceAt(
                if (product.selectedPackingUnitPosition < product.packingUnits?.size ?: 0) product.selectedPackingUnitPosition else 0,
                product
            ) else product.unitPrice
        isOutOfStock = product.isOutOfStock
        this.sellerId = sellerId
        // Stored as given even when out of range, so it may point past the unit whose id was
        // chosen above.
        selectedPackingUnitPosition = product.selectedPackingUnitPosition
    }

    fun getBrandId(): Int {
        return brandId
    }

    fun setBrandId(brandId: Int) {
        this.brandId = brandId
    }

    fun getCategoryId(): Int {
        return categoryId
    }

    fun setCategoryId(categoryId: Int) {
        this.categoryId = categoryId
    }

    fun getId(): Int? {
        return id
    }

    fun setId(id: Int?) {
        this.id = id
    }

    fun getName(): String? {
        return name
    }

    fun setName(name: String?) {
        this.name = name
    }

    fun getQuantity(): Int {
        return quantity
    }

    fun setQuantity(quantity: Int) {
        this.quantity = quantity
    }

    fun getSelectedPackingUnitPosition(): Int {
        return selectedPackingUnitPosition
    }

    fun setSelectedPackingUnitPosition(selectedPackingUnitPosition: Int) {
        this.selectedPackingUnitPosition = selectedPackingUnitPosition
    }

    fun getSellerId(): Int {
        return sellerId
    }

    fun setSellerId(sellerId: Int) {
        this.sellerId = sellerId
    }

    fun getTotalUnitPrice(): Double? {
        return totalUnitPrice
    }

    fun setTotalUnitPrice(totalUnitPrice: Double?) {
        this.totalUnitPrice = totalUnitPrice
    }

    fun getUnitId(): Int? {
        return unitId
    }

    fun setUnitId(unitId: Int?) {
        this.unitId = unitId
    }

    fun getUnitPrice(): Double? {
        return unitPrice
    }

    fun setUnitPrice(unitPrice: Double?) {
        this.unitPrice = unitPrice
    }

    override fun toString(): String {
        return "FirebaseProduct(name=$name, id=$id, totalUnitPrice=$totalUnitPrice, quantity=$quantity), sellerId=$sellerId"
    }
}
