/*
 * Loads one vendor's page of discount products in grid view type and overlays the cart state
 * before returning it. loadProductsForVendor always calls the seller-specific fetch on
 * dispatcher.io(), sets viewType on every product, and then runs mergeMarketPlaceProducts. The
 * merge looks up each seller's cart list and copies quantity onto matching products. When
 * includePackingUnits is true, it also reconciles packing-unit prices, reserved quantity and tags,
 * mutating both the response and the cart objects.
 */
package marketplace2

import app.cart.utils.groupProductsById
import app.marketplace.discounts.ProductRepository
import obnerix.ObneRixManager
import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import com.velrerel.talabatbase.core.models.Product
import kotlinx.coroutines.withContext
import cytavia.MarketPlaceSkuDiscountsResponse

/**
 * Loads one vendor's quick-order page and overlays the cart state kept by ObneRixManager,
 * keyed by seller id as a string.
 */
class QuickOrderProductsLoader(
    private val dispatcher: BaseCoroutineDispatcher,
    private val repo: ProductRepository,
    private val marketPlaceProductsSyncUseCase: ObneRixManager,
    private val includePackingUnits: Boolean = false
) {
    suspend fun loadProductsForVendor(
        page: Int,
        pageSize: Int,
        vendorId: Int,
        query: String?
    ): MarketPlaceSkuDiscountsResponse {
        return withContext(dispatcher.io()) {
            val response = repo.fetchDiscounts(page, pageSize, vendorId, query)
            response.offers.forEach {
                it.products.forEach {
                    // View types are set before the merge, and the merge never changes them.
                    it.viewType = Product.gridViewType()
                }
            }

            response
                .mergeMarketPlaceProducts(includePackingUnits)
        }
    }

    /**
     * Yields null when the list, the id or the packing unit id is null; otherwise it yields the
     * first entry matching both.
     */
    private fun List<Product>?.findProductByIdAndPackingUnit(id: Int?, packingUnitId: Int?): Product? {
        if (id == null || packingUnitId == null || this == null) return null
        return this.find { it.id == id && it.selectedPackingUnitId == packingUnitId }
    }

    private fun MarketPlaceSkuDiscountsResponse.mergeMarketPlaceProducts(
        includePackingUnits: Boolean
    ): MarketPlaceSkuDiscountsResponse {
        this.offers.forEach { sellerResponse ->
            val sampleSellerSKUs =
                marketPlaceProductsSyncUseCase.getSkuLiveData().value?.get(sellerResponse.seller.id.toString())
            val obneRixMap =
                groupProductsById(sampleSellerSKUs ?: emptyList())
            // Sellers whose cart list is missing or empty are skipped entirely.
            if (obneRixMap.isEmpty()) return@forEach
            sellerResponse.products?.forEach { sku ->
                obneRixMap[sku.id]?.let { initialProduct ->
                    sku.quantity = initialProduct.quantity
                    // Quantity is already copied at this point, so only packing-unit
                    // reconciliation depends on the flag.
                    if (!includePackingUnits) return@forEach
                    sku.packingUnits?.forEach { packingUnit ->
                        val isNewUnitAdded =
                            sampleSellerSKUs?.find {
                                // The new-unit flag comes from the first packing unit of the
                                // matching cart entry only. A missing entry or unit counts as
                                // false.
                                it.id == sku.id && it.selectedPackingUnitId == packingUnit.id
                            }?.packingUnits?.firstOrNull()?.isEditNewAdded ?: false
                        val existingProduct =
                            sampleSellerSKUs.findProductByIdAndPackingUnit(
                                id = sku.id,
                                packingUnitId = packingUnit.id
                            )

                        // Units without a cart entry for this id and packing unit keep their
                        // fetched values.
                        if (existingProduct != null) {
                            sku.reservedQuantity = existingProduct.reservedQuantity
                            // For a new unit, the cart side is updated from the fetched unit, and
                            // unitPrice then changes only if the fetched itemPrice is non-null.
                            // Example: fetched itemPrice null and cart unitPrice 10 give the cart
                            // unit prices of 10.
                            if (isNewUnitAdded) {
                                sampleSellerSKUs?.find {
                                    it.id == sku.id && it.selectedPackingUnitId == packingUnit.id
                                }
                                    ?.packingUnits
                                    ?.find { it.id == packingUnit.id }?.let {
                                        it.itemPrice = packingUnit.itemPrice
                                            ?: existingProduct.unitPrice
                                        it.originalPrice = packingUnit.originalPrice
                                            ?: existingProduct.unitPrice
                                        it.tags = packingUnit.tags
                                    }
                                existingProduct.unitPrice =
                                    packingUnit.itemPrice ?: existingProduct.unitPrice
                            } else {
                                // The fetched unit takes the cart's price. originalPrice and tags
                                // become null if the cart entry lacks this unit.
                                packingUnit.itemPrice = existingProduct.unitPrice
                                val existingPackingUnit =
                                    existingProduct.packingUnits?.find { it.id == packingUnit.id }
                                packingUnit.originalPrice = existingPackingUnit?.originalPrice
                                packingUnit.maximumAvailableQuantity =
                                    existingProduct.maximumSalesOrder ?: 0
                                packingUnit.tags = existingPackingUnit?.tags
                                // When several units match, the tags of the last one processed
                                // remain.
                                sku.skuTags = existingPackingUnit?.tags
                            }
                        }
                    }
                }
            }
        }
        // Returns the same response instance that was passed in.
        return this
    }
}
