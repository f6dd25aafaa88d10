/*
 * Declares the callbacks a product or bundle view uses to pass cart changes and navigation
 * requests to the host that implements them. Many parameters of onProductQuantityChanged are
 * optional tracking and seller context that default to -1, null or false when a caller has none.
 */
package com.velrerel.talabatbase.platform.view

import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.SellerStatus
import marketplace.MarketplaceKind

interface ProductCartInteractionListener {
    fun navigateToBundleDetails(bundleId: Int, bundlePosition: Int,  sourceName: String,
                                eventComponentId: Int?)

    fun navigateToDynamicBundleDetails(bundleId: Int, bundlePosition: Int,
                                       sourceName: String, eventComponentId: Int? = null)

    /**
     * isIncrease gives the direction of the change and stepQuantity gives the amount per change,
     * one unit by default.
     */
    fun onProductQuantityChanged(
        product: Product,
        isIncrease: Boolean,
        sourceName: String,
        stepQuantity: Int = 1,
        rankNumber: Int = -1,
        originalOutOfStockProductId: Int = -1,
        eventComponentId: Int? = null,
        sellerId: Int? = null,
        sellerName: String? = null,
        flowType: String? = null,
        salesOrderId: Int? = null,
        isEditing: Boolean = false,
        sellerStatus: SellerStatus? = null,
        productSourceType: MarketplaceKind? = null
    )

    fun navigateToProductDetails(
        productId: Int,
        sourceName: String,
        productOrder: Int,
        eventComponentId: Int?,
        sellerId: Int?
    )

    /**
     * This is the only member with a body, and the body is empty, so implementers that do not
     * override it get no action.
     */
    fun onShowAlternativesClicked(
        productId: Int,
        packingUnitId: Int? = null,
        excludedProductIds: String? = null,
        hasAlternativeSkus: Boolean = false,
        hasAlternativeSellers: Boolean = false
    ) {}

    fun isProductOutOfStock(product: Product, isComplete: Boolean, sourceName: String)

    fun updateCart()
}
