/*
 * Fetches one page of marketplace discount products and copies the cart's current state onto them.
 * loadMarketPlaceProducts chooses the repository call and gives every fetched product the linear
 * horizontal view type. It then runs mergeMarketPlaceProducts on the same response. The merge
 * reads per-seller cart lists from the ObneRixManager's LiveData value and copies quantity onto
 * each matching product. Only when includePackingUnits is true does it also reconcile prices,
 * reserved quantity and tags for each packing unit. Both the response and the cart entries are
 * changed in place.
 */
package marketplace2

import app.cart.utils.groupProductsById
import app.marketplace.discounts.ProductRepository
import obnerix.ObneRixManager
import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.Tag
import kotlinx.coroutines.withContext
import cytavia.MarketPlaceSkuDiscountsResponse

/**
 * Overlays the cart's current state (per-seller entries from ObneRixManager) onto fetched
 * marketplace products.
 */
class MarketPlaceProductsLoader(
    private val dispatcher: BaseCoroutineDispatcher,
    private val repo: ProductRepository,
    private val marketPlaceProductsSyncUseCase: ObneRixManager,
    private val includePackingUnits: Boolean = false
) {
    suspend fun loadMarketPlaceProducts(
        page: Int,
        pageSize: Int,
        sellerId: Int? = null,
        tags: List<Int>? = listOf(),
        query: String? = null
    ): MarketPlaceSkuDiscountsResponse {
        return withContext(dispatcher.io()) {
            // A non-null sellerId uses the seller call, which does not send tags. Otherwise the
            // filtered call receives a null seller together with tags and query.
            val response = if (sellerId != null) repo.fetchDiscounts(page, pageSize, sellerId, query)
            else repo.fetchFilteredDiscounts(page, pageSize, null, tags, query)
            response.offers.forEach {
                it.products.forEach {
                    it.viewType = Product.getTypeLinearHorizontal()
                }
            }
            response.mergeMarketPlaceProducts(includePackingUnits)
        }
    }

    /**
     * Returns the first entry whose id and selectedPackingUnitId both match, or null if either id
     * is null or the list is absent.
     */
    private fun List<Product>?.findProductByIdAndPackingUnit(id: Int?, packingUnitId: Int?): Product? {
        if (id == null || packingUnitId == null || this == null) return null
        return this.find { it.id == id && it.selectedPackingUnitId == packingUnitId }
    }

    private fun MarketPlaceSkuDiscountsResponse.mergeMarketPlaceProducts(
        includePackingUnits: Boolean
    ): MarketPlaceSkuDiscountsResponse {
        // Cart lists are keyed by the seller id as a string. A null LiveData value or an unknown
        // seller gives an empty map, and that seller is skipped.
        this.offers.forEach { sellerResponse ->
            val sampleSellerSKUs =
                marketPlaceProductsSyncUseCase.getSkuLiveData().value?.get(sellerResponse.seller.id.toString())
            val obneRixMap =
                groupProductsById(sampleSellerSKUs ?: emptyList())
            if (obneRixMap.isEmpty()) return@forEach
            // Quantity is copied before the includePackingUnits check, so it is always copied;
            // return@forEach then moves to the next sku.
            sellerResponse.products?.forEach { sku ->
                obneRixMap[sku.id]?.let { initialProduct ->
                    sku.quantity = initialProduct.quantity
                    if (!includePackingUnits) return@forEach

                    // A unit is reconciled only if some cart entry has the same id and a
                    // selectedPackingUnitId equal to the unit's id. Example: sku 5 has units 1 and
                    // 2 and the cart holds product 5 with unit 2, so only unit 2 changes.
                    sku.packingUnits?.forEach { packingUnit ->
                        val isNewUnitAdded =
                            sampleSellerSKUs?.find {
                                it.id == sku.id && it.selectedPackingUnitId == packingUnit.id
                            }?.packingUnits?.firstOrNull()?.isEditNewAdded ?: false
                        val existingProduct =
                            sampleSellerSKUs.findProductByIdAndPackingUnit(
                                id = sku.id,
                                packingUnitId = packingUnit.id
                            )

                        if (existingProduct != null) {
                            sku.reservedQuantity = existingProduct.reservedQuantity
                            // For a newly added unit, data flows into the cart. The cart's unit
                            // takes the fetched prices and tags, with null prices falling back to
                            // the cart's unitPrice.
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
                                // Otherwise data flows into the fetched unit. A null
                                // maximumSalesOrder gives a maximum of 0.
                                packingUnit.itemPrice = existingProduct.unitPrice
                                val existingPackingUnit =
                                    existingProduct.packingUnits?.find { it.id == packingUnit.id }
                                packingUnit.originalPrice = existingPackingUnit?.originalPrice
                                packingUnit.maximumAvailableQuantity =
                                    existingProduct.maximumSalesOrder ?: 0
                                packingUnit.tags = existingPackingUnit?.tags
                                // This is overwritten on every matched unit, so the last match's
                                // tags remain.
                                sku.skuTags = existingPackingUnit?.tags
                            }
                        }
                    }
                }
            }
        }
        return this
    }
}
