/*
 * Flattens a Product into a plain record of its chosen packing unit, unit and total price,
 * quantity, category, brand and bundle flags, while the empty constructor leaves every field at
 * its default. The Product constructor first settles the unit position, then takes the price from
 * ProductsUtils and the unit's details from that position.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import app.settings3.BundleType
import com.velrerel.talabatbase.utility.ProductsUtils

@Keep
class FirebaseProduct {
    var name: String? = null
    var id: Int? = null
    var image: String? = null
    var unitId: Int? = 0
    var unitName: String? = null
    var unitPrice: Double? = null
    var originalPrice: Double? = null
    var totalUnitPrice: Double? = null
    var quantity = 0
    var maximumAvailableQuantity = 0
    var categoryId: Int = 0
    var brandId: Int = 0
    var selectedPackingUnitPosition: Int = 0
    var bundleCheck : Boolean = false
    var bundleType: Int = 0
    var bundleId: Int? = null
    var outOfStock: Boolean = false
    var pointsMultiplier: Double? = 0.0
    constructor(product: Product) {
        unitId = 0
        pointsMultiplier = 0.0
        // An out-of-range selection falls back to the first packing unit
        var pos = product.selectedPackingUnitPosition
        val packingUnits = product.packingUnits
        // With three units a stored position of 5 becomes 0, and a null unit list gives the range
        // 0 until 0, so any position becomes 0.
        if (pos !in 0 until (packingUnits?.size ?: 0)) pos = 0
        unitPrice = ProductsUtils.getApplicableItemPriceAt(pos, product)
        // This is null when the list is null or empty, leaving the unit fields null and the
        // maximum quantity 0.
        val unit = packingUnits?.getOrNull(pos)

        unitId = unit?.id
        unitName = unit?.name
        originalPrice = unit?.originalPrice
        maximumAvailableQuantity = unit?.maximumAvailableQuantity   ?: 0

        name = product.name
        id = product.id
        image = product.image
        quantity = product.quantity

        // A unit price of 2.5 with quantity 4 gives 10.0, and a null unit price leaves the total
        // null.
        totalUnitPrice = unitPrice?.let { it * product.quantity }
        // This keeps the raw position, not the clamped pos.
        selectedPackingUnitPosition = product.selectedPackingUnitPosition
        categoryId = product.categoryId ?: 0
        brandId = product.brandId
        bundleCheck = product.isBundle == true
        bundleType = product.bundleType
        outOfStock = product.isOutOfStock
        pointsMultiplier = product.pointsMultiplier

        // A dynamic bundle moves its id into bundleId and sets id to 0, and a null id gives
        // bundleId 0.
        if(product.isBundle == true
            && product.bundleType ==  BundleType.DYNAMIC.value) {
            bundleId = product.id?: 0
            id = 0
        }
    }

    constructor() {
    }

    override fun toString(): String {
        return "FirebaseProduct(name=$name, id=$id, image=$image, unitId=$unitId, unitName=$unitName, unitPrice=$unitPrice, totalUnitPrice=$totalUnitPrice, quantity=$quantity)"
    }


}
