/*
 * Runs a paged product search through the repository and, before reporting the results, sets each
 * product's cart quantity from locally held data. Errors pass straight to the caller, while a
 * success takes one of two paths chosen by filterId. Without a filter, the marketplace products
 * are read from ObneRixManager's live data, cart products are then fetched, and
 * CartQuantityApplier applies both lists to the results. With a filter, the results are updated
 * from the marketplace products stored under this instance's categoryId. Both paths hand back the
 * same response object wrapped in Success.
 */
package app.search3

import app.cart.utils.CartQuantityApplier
import app.cart.utils.mergeSellerProducts
import app.cart.utils.groupProductsById
import obnerix.ObneRixManager
import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.homemodule.core.data.repo.search.SearchRepository
import com.velrerel.homemodule.core.domain.search.products.SearchProductsUseCase
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.ProductsSearchResponse
import com.velrerel.talabatbase.domain.firebase.getproducts.GetCartProductsUseCase

/**
 * Use case responsible for searching products by query and page.
 */
class SearchProductsUseCaseImpl(
    private val searchRepository: SearchRepository,
    private val coroutines: CoroutinesProvider,
    private val categoryId: Int?,
    private val marketPlaceProductsSyncUseCase: ObneRixManager,
    private val productSyncHelper: CartQuantityApplier,
    private val getCartProductsUseCase: GetCartProductsUseCase
) : SearchProductsUseCase {

    /**
     * The caller learns the outcome only through callback, never from a return value.
     */
    override fun searchProducts(
        page: Int,
        query: String,
        filterId: Int?,
        callback: (CoroutinesHelpers) -> Unit
    ) {

        coroutines.request(
            { searchRepository.searchProducts(page, query, filterId) },
            { handleSearchResponse(filterId, callback, it) }
        )
    }

    private fun handleSearchResponse(
        filterId: Int?,
        callback: (CoroutinesHelpers) -> Unit,
        result: app.result2.CoroutinesHelpers
    ) {
        // The success payload must be a ProductsSearchResponse, and the cast throws on any other
        // type.
        when (result) {

            is app.result2.Success ->
                handleSuccessResponse(result.data as ProductsSearchResponse, filterId, callback)

            is app.result2.ErrorResult ->
                handleErrorResponse(result, callback)
        }
    }

    private fun handleSuccessResponse(
        response: ProductsSearchResponse,
        filterId: Int?,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        // A null filterId selects the cart-merge path, and any non-null id, including 0, selects
        // the category lookup below.
        if (filterId == null) {
            // Unfiltered flow: merge with cart and marketplace products
            fetchAndMergeCart(
                response = response,
                marketPlaceCart = getMarketPlaceProductList()
            ) { updatedResponse ->
                handleUpdatedResponse(callback, updatedResponse)
            }
        } else {
            // Filtered flow
            val cartMap = getCartProductsMap()

            // Every view type is reset to the default, but a quantity changes only when the id is
            // in the map: a result with id 7 takes the stored product 7's quantity, and the others
            // keep their own.
            response.products.forEach { product ->
                product.viewType = Product.defaultViewType()
                // Sync quantity if product exists in cart
                cartMap[product.id]?.let { product.quantity = it.quantity }
            }

            // This path calls back directly and does not wait for a cart fetch.
            callback.invoke(app.result2.Success(response))
        }
    }

    private fun handleErrorResponse(
        error: app.result2.ErrorResult,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        callback.invoke(error)
    }

    private fun handleUpdatedResponse(
        callback: (CoroutinesHelpers) -> Unit,
        updatedResponse: ProductsSearchResponse
    ) {
        callback.invoke(app.result2.Success(updatedResponse))

    }


    /**
     * Fetches cart products and merges them with the search results and marketplace products.
     */
    private fun fetchAndMergeCart(
        response: ProductsSearchResponse,
        marketPlaceCart: List<Product>,
        callback: (ProductsSearchResponse) -> Unit
    ) {
        // The marketplace list was read before this call, so it reflects the live data at that
        // moment rather than when the cart products arrive.
        getCartProductsUseCase.getCartProducts(

            callback = { result ->
                mergeSearchResults(
                    response,
                    marketPlaceCart,
                    callback,
                    result
                )
            }
        )
    }

    /**
     * Merges cart data with search results and marketplace cart lists.
     */
    private fun mergeSearchResults(
        response: ProductsSearchResponse,
        marketPlaceCart: List<Product>,
        callback: (ProductsSearchResponse) -> Unit,
        result: app.result2.CoroutinesHelpers
    ) {
        // A failed cart fetch counts as an empty cart, so the search still reports Success. The
        // list cast is unchecked.
        val cartProducts = when (result) {
            is app.result2.Success ->
                result.data as List<Product>

            else ->
                emptyList()
        }

        productSyncHelper.applyCartQuantities(
            products = response.products,
            cartProducts = cartProducts,
            marketPlaceCart = marketPlaceCart
        )

        // The original response object is passed on, and no new response is built.
        callback.invoke(response)
    }

    /**
     * Returns marketplace products from ObneRixManager.
     */
    private fun getMarketPlaceProductList(): List<Product> {
        // The live data may hold no value yet, in which case an empty map is used.
        val marketplaceMap = marketPlaceProductsSyncUseCase.getSkuLiveData().value ?: emptyMap()

        // Null per-key lists become empty, so mergeSellerProducts receives only non-null lists.
        return mergeSellerProducts(marketplaceMap.mapValues { it.value.orEmpty() })
    }

    /**
     * Returns cart products for current category grouped by productId.
     */
    private fun getCartProductsMap(): Map<Int?, Product> {
        val marketplaceMap = marketPlaceProductsSyncUseCase.getSkuLiveData().value ?: emptyMap()

        // Keys are text, so a categoryId of 12 reads key "12" and a null categoryId reads key
        // "null". A missing key gives an empty list.
        val categoryProducts = marketplaceMap[categoryId.toString()] ?: emptyList()

        return groupProductsById(categoryProducts)
    }

}
