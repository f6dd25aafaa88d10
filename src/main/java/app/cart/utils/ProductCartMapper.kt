/*
 * Converts between Product and CartProduct in both directions, for single items and for lists, by
 * copying each field into a new object. The copied fields are not the same in each direction.
 * Going to CartProduct, pointsMultiplier is passed but availability and isBundleIncluded are not.
 * Going back to Product, availability and isBundleIncluded are passed but pointsMultiplier is not.
 * A round trip therefore does not carry those fields across.
 */
package app.cart.utils

import com.velrerel.talabatbase.core.models.CartProduct
import com.velrerel.talabatbase.core.models.Product

/** Map Product → CartProduct and back */
fun Product.toCartProduct() = CartProduct(
    id, image, categoryId, brandId, quantity, name, packingUnit, packingUnits, totalPrice,
    productCount, maximumSalesOrder, selectedPackingUnitPosition, unitPrice, totalUnitPrice,
    packingUnitName, packingUnitId, stock, tags, ignoreProductsId, isBundle, bundleType,
    hasReplacements, defaultUnit, viewType, salesOrderId, isOutOfStock, pointsMultiplier,
    isProductQuantityCapped, productQuantityCap, reservedQuantity = reservedQuantity,
)

/**
 * mapTo fills a new ArrayList, so an empty input gives an empty list and the source list is left
 * untouched.
 */
fun List<Product>.toCartProducts() = mapTo(ArrayList<CartProduct>()) {
    // Arguments are positional up to reservedQuantity, so they must stay in the exact order of
    // CartProduct's constructor parameters. Adding or reordering a parameter there silently shifts
    // values.
    CartProduct(
        it.id, it.image, it.categoryId, it.brandId, it.quantity, it.name, it.packingUnit, it.packingUnits, it.totalPrice,
        it.productCount, it.maximumSalesOrder, it.selectedPackingUnitPosition, it.unitPrice, it.totalUnitPrice, it.packingUnitName,
        it.packingUnitId, it.stock, it.tags, it.ignoreProductsId, it.isBundle, it.bundleType, it.hasReplacements, it.defaultUnit,
        it.viewType, it.salesOrderId, it.isOutOfStock, it.pointsMultiplier, it.isProductQuantityCapped, it.productQuantityCap, reservedQuantity = it.reservedQuantity
    )
}

/**
 * Named arguments make the order free. CartProduct's isBundle and isOutOfStock feed Product's
 * bundle and outOfStock.
 */
fun CartProduct.toProduct() = Product(
    id = id, image = image, categoryId = categoryId, brandId = brandId, quantity = quantity, name = name, packingUnit = packingUnit,
    packingUnits = packingUnits, totalPrice = totalPrice, productCount = productCount, maximumSalesOrder = maximumSalesOrder,
    selectedPackingUnitPosition = selectedPackingUnitPosition, unitPrice = unitPrice, totalUnitPrice = totalUnitPrice, packingUnitName = packingUnitName,
    packingUnitId = packingUnitId, stock = stock, tags = tags, ignoreProductsId = ignoreProductsId, bundle = isBundle, bundleType = bundleType,
    hasReplacements = hasReplacements, defaultUnit = defaultUnit, viewType = viewType, salesOrderId = salesOrderId, outOfStock = isOutOfStock,
    isProductQuantityCapped = isProductQuantityCapped, productQuantityCap = productQuantityCap, availability = availability, isBundleIncluded = isBundleIncluded,
    reservedQuantity = reservedQuantity
)

/**
 * Defined only on ArrayList. It is positional like toCartProducts, with availability and
 * isBundleIncluded after productQuantityCap, matching Product's constructor order.
 */
fun ArrayList<CartProduct>.toProducts() = mapTo(ArrayList<Product>()) {
    Product(
        it.id, it.image, it.categoryId, it.brandId, it.quantity, it.name, it.packingUnit, it.packingUnits, it.totalPrice,
        it.productCount, it.maximumSalesOrder, it.selectedPackingUnitPosition, it.unitPrice, it.totalUnitPrice, it.packingUnitName,
        it.packingUnitId, it.stock, it.tags, it.ignoreProductsId, it.isBundle, it.bundleType, it.hasReplacements, it.defaultUnit,
        it.viewType, it.salesOrderId, it.isOutOfStock, it.isProductQuantityCapped, it.productQuantityCap, it.availability, it.isBundleIncluded,
        reservedQuantity = it.reservedQuantity
    )
}
