/*
 * Syncs products and bundles shown in the app with the cart by loading the cart products through
 * the coroutine provider and copying their quantities onto the given objects. Each public check
 * starts the same fetch and hands the result to a private handler, which changes the passed
 * objects in place and then calls the callback with Success wrapping those same objects. An
 * ErrorResult from the fetch is also reported as Success with the objects left untouched, so
 * callers never get an error. The class keeps no state of its own beyond its two injected
 * dependencies.
 */
package app.gardanor

import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.bundle.NewBundleVersion
import com.velrerel.talabatbase.core.repo.firebase.FirebaseRepository
import com.velrerel.talabatbase.domain.firebase.updateproductwithcart.UpdateProductWithCartUseCase

open class UpdateProductWithCartUseCaseImpl(
        private val firebaseRepository: FirebaseRepository,
        private val coroutines: CoroutinesProvider) : UpdateProductWithCartUseCase {
    override fun checkIsProductExist(products: List<Product>, callback: (CoroutinesHelpers) -> Unit) {
        // The handler runs with the fetch result once the request finishes, and the given products
        // are only changed at that point.
        coroutines.request({ firebaseRepository.getCartProducts() }) { onProductsChecked(products, callback, it) }
    }

    override fun checkIsBundleListExist(bundles: List<NewBundleVersion>,callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request({ firebaseRepository.getCartProducts() }) { onBundleListChecked(bundles,callback,it) }
    }

    override fun checkIsSingleProductExist(product: Product, callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request({ firebaseRepository.getCartProducts() }) { onSingleProductChecked(product,callback,it) }
    }

    override fun checkIsSingleBundleExist(bundleItem: NewBundleVersion, callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request({ firebaseRepository.getCartProducts() }) { onSingleBundleChecked(bundleItem,callback,it) }
    }

    /**
     * The cart result is cast to a list of products, so it must hold only Product items.
     */
    private fun onSingleProductChecked(product: Product, callback: (CoroutinesHelpers) -> Unit, result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                (result.value as List<Product>).forEach { cartProduct ->
                    if (product.id == cartProduct.id && product.bundleType == cartProduct.bundleType && cartProduct.selectedPackingUnitPosition < product.packingUnits!!.size) {
                        // A cart entry counts only when its unit id equals the id of the product's
                        // unit at the cart's position, with a null id read as 0. For example, a
                        // cart position of 1 with unit id 7 matches a product whose second unit
                        // has id 7; a position of 3 against 3 units fails the bounds check before
                        // this. The packing units must be non-null once id and bundle type match.
                        if (cartProduct.selectedPackingUnitId == (product.packingUnits!![cartProduct.selectedPackingUnitPosition].id
                                        ?: 0)) {
                            // If several cart entries match, the last one in the list decides the
                            // quantity and position.
                            product.quantity = cartProduct.quantity
                            product.selectedPackingUnitPosition = cartProduct.selectedPackingUnitPosition
                        }
                    }
                }
                callback(Success(product))
            }
            is ErrorResult -> callback(Success(product))
        }

    }
    /**
     * Unlike the single bundle check, quantities are not reset first, so a bundle missing from the
     * cart keeps its old quantity.
     */
    private fun onBundleListChecked(bundles: List<NewBundleVersion>,callback: (CoroutinesHelpers) -> Unit, result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                bundles.forEach { bundle ->
                    (result.value as List<Product>).forEach { cartProduct ->
                        // bundle type 2 marks a bundle entry in the cart
                        if (bundle.bundleId == cartProduct.id && cartProduct.bundleType == 2) {
                            bundle.quantity = cartProduct.quantity
                        }
                    }
                }
                callback(Success(bundles))
            }
            is ErrorResult -> callback(Success(bundles))
        }
    }
    private fun onSingleBundleChecked(bundleItem: NewBundleVersion,callback: (CoroutinesHelpers) -> Unit, result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                // Reset so that a bundle missing from the cart ends at zero; this runs only on
                // Success, so on error the old quantity stays.
                bundleItem.quantity = 0
                (result.value as List<Product>).forEach { cartProduct ->
                    if (bundleItem.bundleId == cartProduct.id && cartProduct.bundleType == 2) {
                        bundleItem.quantity = cartProduct.quantity
                    }
                }
                callback(Success(bundleItem))
            }
            is ErrorResult -> callback(Success(bundleItem))
        }
    }

    /**
     * Applies the single product rule to each product, comparing every product with every cart
     * entry.
     */
    private fun onProductsChecked(products: List<Product>, callback: (CoroutinesHelpers) -> Unit, result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                products.forEach { product ->
                    (result.value as List<Product>).forEach { cartProduct ->
                        if (product.id == cartProduct.id && product.bundleType == cartProduct.bundleType && cartProduct.selectedPackingUnitPosition < product.packingUnits!!.size) {
                            if (cartProduct.selectedPackingUnitId == (product.packingUnits!![cartProduct.selectedPackingUnitPosition].id
                                            ?: 0)) {
                                product.quantity = cartProduct.quantity
                                product.selectedPackingUnitPosition = cartProduct.selectedPackingUnitPosition
                            }
                        }
                    }
                }
                // The callback gets back the same list instance, with its items changed in place.
                callback(Success(products))
            }
            is ErrorResult -> callback(Success(products))
        }

    }


}
