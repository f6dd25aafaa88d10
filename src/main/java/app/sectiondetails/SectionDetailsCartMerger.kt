/*
 * Loads one page of section products from the repository on the IO dispatcher, then writes cart
 * state into those products before returning them. When priority holds a section id, quantities,
 * reserved quantities and packing-unit prices come from the synced SKU map stored under that id.
 * Otherwise the cart is fetched through a callback that is turned into a suspension, and only
 * matching products get a quantity and packing-unit position. Both paths change the fetched
 * products in place and return the same object.
 */
package app.sectiondetails

import app.cart.utils.groupProductsById
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import com.velrerel.homemodule.core.domain.models.SectionDetailsProducts
import com.velrerel.homemodule.core.domain.sectiondetails.repo.SectionDetailsRepository
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.domain.firebase.getproducts.GetCartProductsUseCase
import obnerix.ObneRixManager
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.withContext

class SectionDetailsCartMerger(
    private val dispatcher: BaseCoroutineDispatcher,
    private val repo: SectionDetailsRepository,
    private val getCartProductsUseCase: GetCartProductsUseCase,
    private val marketPlaceProductsSyncUseCase: ObneRixManager
) {
    /**
     * Both the product id and the packing unit id must match, and a null for either gives no match
     * rather than a search on a partial key.
     */
    private fun findCartProduct(list: List<Product>?, id: Int?, selectedPackingUnitId: Int?): Product? {
        if (id == null || selectedPackingUnitId == null) return null
        return list?.firstOrNull { it.id == id && it.selectedPackingUnitId == selectedPackingUnitId }
    }

    private fun applyCartQuantities(
        remote: SectionDetailsProducts,
        sectionId: Int,
        withPackingUnits: Boolean
    ): SectionDetailsProducts {
        // A missing LiveData value falls back to an empty map, so the section takes the early
        // branch below. Keys are section ids as strings, so priority 12 looks up "12".
        val rawMap = marketPlaceProductsSyncUseCase.getSkuLiveData().value ?: emptyMap()
        val skuDataList = rawMap[sectionId.toString()]
        // Only the product quantity is read from the grouped map. The raw list is still searched
        // below by id plus packing unit for reserved quantity, prices and tags.
        val skuData = groupProductsById(skuDataList ?: emptyList())

        if (skuData.isEmpty()) {
            remote.productsList.forEach { it.viewType = Product.defaultViewType() }
            return remote
        } else {
            remote.productsList.forEach { product ->
                product.viewType = Product.defaultViewType()
                val skuProduct = skuData[product.id]
                if (skuProduct != null) {
                    product.quantity = skuProduct.quantity
                    if (withPackingUnits) {
                        product.packingUnits?.forEach { packingUnit ->
                            var isItemBeenEditedAndRevertedToTheSamePackingUnit = false                            
                            skuDataList?.find {
                                it.id == product.id && it.selectedPackingUnitId == packingUnit.id
                            }?.let { skuProductWithCurrentPackingUnit ->
                                isItemBeenEditedAndRevertedToTheSamePackingUnit = skuProductWithCurrentPackingUnit.packingUnits?.firstOrNull()?.isEditNewAdded == true
                            }

                            // This finds the same entry as the search just above, because both
                            // match on id and selectedPackingUnitId. reservedQuantity is
                            // overwritten for each matching packing unit, so the last match wins.
                            val cartProduct = findCartProduct(skuDataList, product.id, packingUnit.id)
                            if (cartProduct != null) {
                                product.reservedQuantity = cartProduct.reservedQuantity

                                // Here prices move from the remote packing unit into the cart
                                // entry. In the else branch they move from the cart entry into the
                                // remote unit. For example, a remote itemPrice of null with a cart
                                // unitPrice of 5.0 leaves 5.0 in place.
                                if(isItemBeenEditedAndRevertedToTheSamePackingUnit) {
                                    skuDataList?.find {
                                        it.id == product.id && it.selectedPackingUnitId == packingUnit.id
                                    }?.packingUnits?.find {it.id == packingUnit.id }?.let { cartPackingUnitItem ->
                                        cartPackingUnitItem.itemPrice = packingUnit.itemPrice ?: cartProduct.unitPrice
                                        cartPackingUnitItem.originalPrice =  packingUnit.originalPrice ?: cartProduct.unitPrice
                                        cartPackingUnitItem.tags = packingUnit.tags
                                    }
                                    cartProduct.unitPrice = packingUnit.itemPrice ?: cartProduct.unitPrice

                                } else {
                                    packingUnit.itemPrice = cartProduct.unitPrice
                                    packingUnit.originalPrice = cartProduct.packingUnits?.find { it.id == packingUnit.id }?.originalPrice
                                    // A null maximumSalesOrder becomes a limit of 0.
                                    packingUnit.maximumAvailableQuantity = cartProduct.maximumSalesOrder ?: 0
                                    packingUnit.tags = cartProduct.packingUnits?.find { it.id == packingUnit.id }?.tags
                                    // skuTags is overwritten for each matched packing unit, so the
                                    // last match wins.
                                    product.skuTags = cartProduct.packingUnits?.find { it.id == packingUnit.id }?.tags
                                }
                            }
                        }
                    }
                }
            }
            return remote
        }
    }

    private suspend fun fetchCartAndApply(remote: SectionDetailsProducts): SectionDetailsProducts {
        // Both Success and ErrorResult resume with the same remote object. A failed cart fetch
        // still returns the products, but without cart data and without the viewType reset.
        return suspendCoroutine { continuation ->
            getCartProductsUseCase.getCartProducts { result ->
                when (result) {
                    is Success -> {
                        val cartProducts = result.data as List<Product>
                        applyCartProducts(remote, cartProducts)
                        continuation.resume(remote)
                    }

                    is ErrorResult -> {
                        continuation.resume(remote)
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }

    private fun applyCartProducts(remote: SectionDetailsProducts, cartProducts: List<Product>) {
        remote.productsList.forEach { product ->
            product.viewType = Product.defaultViewType()
            // Only the first cart product with the same id and bundleType is used.
            val cartProduct = cartProducts.firstOrNull { it.id == product.id && it.bundleType == product.bundleType }
            if (cartProduct != null) {
                copyPackingUnitSelection(product, cartProduct)
            }
        }
    }

    private fun copyPackingUnitSelection(product: Product, cartProduct: Product) {
        // Values are copied only when the cart's selected position is a valid index and the unit
        // at that index has the cart's selected id. With 3 units and position 1, unit id 40 at
        // index 1 must equal the cart's selectedPackingUnitId of 40. A null packingUnits list
        // gives size 0, so no position of 0 or more passes.
        if (cartProduct.selectedPackingUnitPosition < (product.packingUnits?.size ?: 0)
            && cartProduct.selectedPackingUnitId == (product.packingUnits?.getOrNull(
                cartProduct.selectedPackingUnitPosition
            )?.id ?: 0)
        ) {
            product.apply {
                quantity = cartProduct.quantity
                selectedPackingUnitPosition = cartProduct.selectedPackingUnitPosition
            }
        }
    }

    suspend fun loadSectionProducts(
        categoryId: Int,
        type: Int? = null,
        typeId: Int? = null,
        sectionFlag: Boolean? = null,
        priority: Int? = null,
        perPage: Int,
        withPackingUnits: Boolean
    ): SectionDetailsProducts = withContext(dispatcher.io()) {
        // An exception from the repository reaches the caller before any cart work is done.
        val remoteProducts = repo.getSectionProducts(
            categoryId,
            type,
            typeId,
            sectionFlag,
            priority,
            perPage
        )

        // Without a usable section id, quantities are taken from the cart instead of the synced SKU map
        if (priority == null || priority == -1) {
            fetchCartAndApply(remoteProducts)
        } else {
            // The null check above makes priority a non-null Int here.
            applyCartQuantities(remoteProducts, priority, withPackingUnits)
        }
    }
}
