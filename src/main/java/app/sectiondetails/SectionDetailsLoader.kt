/*
 * Loads a section's details from the repository on the IO dispatcher and, unless pagination is
 * enabled, overlays cart state onto the section's products. One path reads a marketplace SKU map
 * under the string form of limit, copying quantity, reserved quantity, prices, tags and stock
 * limits per packing unit. The other path waits on the cart use case's callback and copies
 * quantity and the selected packing unit position. Both paths change the products in place and
 * write them back into allSectionProductsMap in the same key order.
 */
package app.sectiondetails

import app.result2.ErrorResult
import app.result2.Success
import app.cart.utils.groupProductsById
import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import com.velrerel.homemodule.core.domain.models.SectionDetails
import com.velrerel.homemodule.core.domain.sectiondetails.repo.SectionDetailsRepository
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.domain.firebase.getproducts.GetCartProductsUseCase
import obnerix.ObneRixManager
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SectionDetailsLoader(
    private val dispatcher: BaseCoroutineDispatcher,
    private val repo: SectionDetailsRepository,
    private val getCartProductsUseCase: GetCartProductsUseCase,
    private val marketPlaceProductsSyncUseCase: ObneRixManager
) {
    /**
     * Paginated details are returned untouched. A non-null limit other than -1 goes to
     * applyCartQuantities: for example, limit 5 looks up the SKU key "5". A null limit or -1 falls
     * back to the cart use case.
     */
    suspend fun loadSectionDetails(
        sectionId: Int,
        limit: Int?,
        mergeQuantities: Boolean
    ): SectionDetails = withContext(dispatcher.io()) {
        val details = repo.getSectionDetails(sectionId, limit)
        when {
            details.isPaginationEnabled -> details
            limit != null && limit != -1 -> applyCartQuantities(
                details = details,
                sectionId = limit,
                mergeQuantities = mergeQuantities
            )
            else -> fetchCartProducts(details)
        }
    }

    private fun findProduct(
        list: List<Product>?,
        id: Int?,
        selectedPackingUnitId: Int?
    ) = list?.find {
        // A null id or packing unit id gives no match, so a product matches only when both its id
        // and its selected packing unit id agree.
        if (id == null || selectedPackingUnitId == null) return@find false
        it.id == id && it.selectedPackingUnitId == selectedPackingUnitId
    }

    private fun applyCartQuantities(
        details: SectionDetails,
        sectionId: Int,
        mergeQuantities: Boolean
    ): SectionDetails {
        // Only the LiveData's current value is read. If the value is unset or the key is missing,
        // the cart map is empty and products only get the default view type.
        val list =
            marketPlaceProductsSyncUseCase.getSkuLiveData().value?.get(sectionId.toString())
        val cartMap = groupProductsById(list ?: emptyList())
        if (cartMap.isEmpty()) {
            details.allSectionProductsMap.forEach { (_, newProduct) ->
                newProduct.viewType = Product.defaultViewType()
            }
            return details
        }
        // The keys are captured in the map's iteration order, so the write-back below can pair
        // each product with its original key by index.
        val sectionIds = details.allSectionProductsMap.keys.toList()
        // build all product list
        val allProductList = details.allSectionProductsMap.values.toList()
        allProductList.forEach { newProduct ->
            newProduct.viewType = Product.defaultViewType()
            // Quantity is copied for every product found in the cart map. When mergeQuantities is
            // false, the per-packing-unit merge is skipped for that product.
            cartMap[newProduct.id]?.apply {
                newProduct.quantity = quantity
                if (!mergeQuantities) return@forEach
                newProduct.packingUnits?.forEach { newPackingUnit ->

                    val isEditNewAdded = list?.find {
                        it.id == newProduct.id && it.selectedPackingUnitId == newPackingUnit.id
                    }?.packingUnits?.firstOrNull()?.isEditNewAdded ?: false
                    val fullProduct = findProduct(list, newProduct.id, newPackingUnit.id)
                    fullProduct?.apply {
                        newProduct.reservedQuantity = fullProduct.reservedQuantity
                        // For edit-added units, the section's prices and tags flow into the cart
                        // entry and its unitPrice. Otherwise, the cart entry's price, first-unit
                        // original price and tags, and maximumSalesOrder (0 when null) flow into
                        // the section's packing unit.
                        if (isEditNewAdded) {
                            list?.find {
                                it.id == newProduct.id && it.selectedPackingUnitId == newPackingUnit.id
                            }?.packingUnits?.firstOrNull { newPackingUnit.id == it.id }?.apply {
                                itemPrice = newPackingUnit.itemPrice ?: fullProduct.unitPrice
                                originalPrice = newPackingUnit.originalPrice ?: fullProduct.unitPrice
                                tags = newPackingUnit.tags
                            }
                            fullProduct.unitPrice = newPackingUnit.itemPrice ?: fullProduct.unitPrice
                        } else {
                            newPackingUnit.itemPrice = unitPrice
                            newPackingUnit.originalPrice = packingUnits?.firstOrNull()?.originalPrice
                            newPackingUnit.maximumAvailableQuantity = maximumSalesOrder ?: 0
                            newPackingUnit.tags = packingUnits?.firstOrNull()?.tags
                            newProduct.skuTags = packingUnits?.firstOrNull()?.tags
                        }
                    }
                }
            }
        }
        allProductList.forEachIndexed { index, product ->
            details.allSectionProductsMap[sectionIds[index]] = product
        }
        return details
    }

    private suspend fun fetchCartProducts(
        details: SectionDetails
    ): SectionDetails {
        if (details.isPaginationEnabled) return details
        // The coroutine suspends until the callback fires. Both result branches resume with the
        // same details object, so on an error the products stay as the repository returned them.
        return suspendCoroutine { cont ->
            getCartProductsUseCase.getCartProducts { result ->
                when (result) {
                    is Success -> {
                        val list = result.data as List<Product>
                        applyMarketplaceProducts(details, list)
                        cont.resume(details)
                    }
                    is ErrorResult -> cont.resume(details)
                }
            }
        }
    }

    private fun applyMarketplaceProducts(
        details: SectionDetails,
        list: List<Product>
    ) {
        val sectionIds = details.allSectionProductsMap.keys.toList()
        val allProductList = details.allSectionProductsMap.values.toList()
        allProductList.forEach { newProduct ->
            newProduct.viewType = Product.defaultViewType()
            // A match needs both id and bundleType to agree, and the first matching cart product
            // wins.
            val fullProduct = list
                .find { newProduct.id == it.id && newProduct.bundleType == it.bundleType }
            fullProduct?.let { copySelectedPackingUnit(newProduct, fullProduct) }
        }
        allProductList.forEachIndexed { index, product ->
            details.allSectionProductsMap[sectionIds[index]] = product
        }
    }

    private fun copySelectedPackingUnit(
        newProduct: Product,
        fullProduct: Product
    ) {
        // Values are copied only when the cart's selected position lies within this product's
        // packing units and the unit at that position has the cart's selected id. For example,
        // position 1 with three units copies when unit 1's id equals selectedPackingUnitId.
        if (fullProduct.selectedPackingUnitPosition < (newProduct.packingUnits?.size ?: 0) &&
            fullProduct.selectedPackingUnitId == newProduct.packingUnits?.getOrNull(fullProduct.selectedPackingUnitPosition)?.id ?: 0
        ) {
            newProduct.quantity = fullProduct.quantity
            newProduct.selectedPackingUnitPosition = fullProduct.selectedPackingUnitPosition
        }
    }
}
