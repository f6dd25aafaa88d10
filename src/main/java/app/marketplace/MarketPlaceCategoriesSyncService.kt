/*
 * Fetches marketplace category and brand SKU listings from the repository and applies cart
 * quantities to their products before the caller sees them. Each public call goes through
 * coroutines.request. Its result handler checks for Success, casts the data and reads the
 * marketplace cart from the ObneRixManager live data. It then asks GetCartProductsUseCase for the
 * full cart and passes both cart lists to CartQuantityApplier. The caller's callback fires only
 * after that second asynchronous step, while errors reach it unchanged with no syncing.
 */
package app.marketplace

import app.cart.utils.CartQuantityApplier
import app.cart.utils.mergeSellerProducts
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.marketplace.platform.view.core.data.models.marketPlaceCategorySkus.MarketPlaceBrandSkus
import com.velrerel.marketplace.platform.view.core.domain.marketPlaceCategorySkus.MarketPlaceCategorySkus
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.domain.firebase.getproducts.GetCartProductsUseCase
import obnerix.ObneRixManager
import marketplace.brandskus.MarketPlaceCategoriesRepository

class MarketPlaceCategoriesSyncService(
    private val marketPlaceCategoriesRepository: MarketPlaceCategoriesRepository,
    private val getCartProductsUseCase: GetCartProductsUseCase,
    private val marketPlaceProductsSyncUseCase: ObneRixManager,
    private val productSyncHelper: CartQuantityApplier,
    private val coroutines: CoroutinesProvider
) : MarketPlaceCategoryCallBacks {

    /**
     * Brand listings are always synced with the cart, with no paging bypass. A null brandId or
     * isDynamicBrand is forwarded to the repository as given.
     */
    override fun getBrandSkus(
        categoryId: Int,
        brandId: Int?,
        offset: Int,
        isDynamicBrand: Boolean?,
        callback: (CoroutinesHelpers) -> Unit
    ) = coroutines.request(
        request = {
            marketPlaceCategoriesRepository.fetchBrandSkus(
                categoryId, brandId, offset, isDynamicBrand
            )
        },
        onResult = { result -> onBrandSkusFetched(result, callback) }
    )

    override fun getCategorySkus(categoryId: Int, callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request(
            request = { marketPlaceCategoriesRepository.fetchMappedSkus(categoryId) },
            onResult = { result -> onCategorySkusFetched(result, callback) }
        )
    }

    private fun onCategorySkusFetched(
        result: CoroutinesHelpers,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        when (result) {
            is Success -> {
                // The cast assumes fetchMappedSkus yields MarketPlaceCategorySkus in Success; any
                // other payload throws ClassCastException here.
                val skus = result.data as MarketPlaceCategorySkus
                // Paged responses are passed on without syncing with the cart
                if (skus.isPagingEnabled) {
                    callback(result)
                    return
                }

                // The marketplace cart is read before the full-cart request, so it reflects the
                // live data value at the moment the SKUs arrived.
                val cartProducts = getCartProducts()
                syncCategorySkusWithCart(skus, cartProducts) {
                    callback(Success(it))
                }
            }

            is ErrorResult -> callback(result)
        }
    }

    private fun onBrandSkusFetched(
        result: CoroutinesHelpers,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        when (result) {
            is Success -> {
                val skus = result.data as MarketPlaceBrandSkus
                val cartProducts = getCartProducts()

                syncBrandSkusWithCart(skus, cartProducts) { updatedResponse ->
                    callback(Success(updatedResponse))
                }
            }

            is ErrorResult -> callback(result)
        }
    }

    // Helper function to get cart products
    private fun getCartProducts(): List<Product> {
        // A missing live data or null value gives an empty map, and null seller lists become empty
        // lists, so mergeSellerProducts receives no nulls.
        return mergeSellerProducts((marketPlaceProductsSyncUseCase.getSkuLiveData()?.value ?: emptyMap()).mapValues { it.value.orEmpty() })
    }

    private fun syncCategorySkusWithCart(
        response: MarketPlaceCategorySkus,
        marketPlaceCart: List<Product>,
        callback: (MarketPlaceCategorySkus) -> Unit
    ) {
        // If loading the full cart fails, the sync still runs with an empty list instead of
        // dropping the response.
        getCartProductsUseCase.getCartProducts { result ->
            val completeCartProducts = if (result is Success) {
                result.data as List<Product>
            } else {
                emptyList()
            }
            productSyncHelper.applyCartQuantitiesToAllProducts(
                allProducts = response.allProducts,
                cartProducts = completeCartProducts,
                marketPlaceCart = marketPlaceCart
            )
            // The callback gets the same response instance that was handed to the helper, not a
            // copy.
            callback(response)
        }
    }

    private fun syncBrandSkusWithCart(
        response: MarketPlaceBrandSkus,
        marketPlaceCart: List<Product>,
        callback: (MarketPlaceBrandSkus) -> Unit
    ) {
        getCartProductsUseCase.getCartProducts { result ->
            val completeCartProducts = if (result is Success) {
                result.data as List<Product>
            } else {
                emptyList()
            }
            // Brand responses go through applyCartQuantities on products, while categories use
            // applyCartQuantitiesToAllProducts on allProducts.
            productSyncHelper.applyCartQuantities(
                products = response.products,
                cartProducts = completeCartProducts,
                marketPlaceCart = marketPlaceCart
            )
            callback(response)
        }
    }
}
