/*
 * Loads a page of recommended marketplace SKUs and stamps cart quantities onto its products before
 * returning it. fetchRecommendations runs on the IO dispatcher and picks fetchPage or the
 * body-carrying postPage by component type. It then flattens the current marketplace SKU map with
 * mergeSellerProducts and, inside syncProducts, waits for the cart-products callback.
 * applyCartQuantities receives the response products and both cart lists, and syncProducts hands
 * back the list it was given rather than anything from that call.
 */
package app.homepage

import app.cart.utils.CartQuantityApplier
import app.cart.utils.mergeSellerProducts
import app.result2.Success
import obnerix.ObneRixManager
import com.google.gson.JsonObject
import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import com.velrerel.homepage.core.data.models.homepageskeleton.HomePageComponentType
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.RecommendedMarketPlaceSkusResponse
import com.velrerel.talabatbase.domain.firebase.getproducts.GetCartProductsUseCase
import kotlinx.coroutines.withContext
import net.daltatix.JsonPageApi
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class RecommendedSkusLoader(
    private val dispatcher: BaseCoroutineDispatcher,
    private val repo: JsonPageApi,
    private val getCartProductsUseCase: GetCartProductsUseCase,
    private val productSyncHelper: CartQuantityApplier,
    private val marketPlaceProductsSyncUseCase: ObneRixManager,
) {
    /**
     * A null live-data value counts as no sellers, and each seller's null list becomes empty, so
     * mergeSellerProducts never sees null.
     */
    private fun getMarketPlaceProducts(): List<Product> =
        mergeSellerProducts((marketPlaceProductsSyncUseCase.getSkuLiveData().value ?: emptyMap()).mapValues { it.value.orEmpty() })

    private suspend fun syncProducts(
        cachedProducts: List<Product>,
        cartProducts: List<Product>,
    ): List<Product> {
        // Turns the callback API into a suspend call; a non-Success result, or data that is not a
        // List, resumes with an empty list, and the coroutine stays suspended until the callback
        // fires.
        val cartResult: List<Product> = suspendCoroutine { cont ->
            getCartProductsUseCase.getCartProducts(callback = { result ->
                @Suppress("UNCHECKED_CAST")
                val list = when (result) {
                    is Success -> (result.data as? List<Product>) ?: emptyList()

                    else -> emptyList()
                }
                cont.resume(list)
            })
        }

        productSyncHelper.applyCartQuantities(
            products = cachedProducts,
            cartProducts = cartResult,
            marketPlaceCart = cartProducts,
            viewType = Product.defaultViewType(),
        )
        return cachedProducts
    }

    suspend fun fetchRecommendations(
        page: Int,
        body: JsonObject,
        componentType: String,
        pageSize: Int,
    ): RecommendedMarketPlaceSkusResponse? = withContext(dispatcher.io()) {
        // Unknown component types return an empty response without touching the network or the
        // cart, while the two known types may yield null, which makes the whole result null.
        val response = when (componentType) {
            HomePageComponentType.FIXED_RECOMMENDED_MARKETPLACE_SKUS.type -> {
                // A non-null result of another type throws ClassCastException here.
                repo.fetchPage(page, pageSize) as RecommendedMarketPlaceSkusResponse?
            }

            HomePageComponentType.CUSTOM_RECOMMENDED_MARKETPLACE_SKUS.type -> {
                repo.postPage(body, page, pageSize) as RecommendedMarketPlaceSkusResponse?
            }

            else -> return@withContext RecommendedMarketPlaceSkusResponse()
        }

        val mPProducts = getMarketPlaceProducts()

        // Even a null response goes through syncProducts with an empty list, so the cart callback
        // is still awaited.
        val products = syncProducts(
            cachedProducts = response?.products.orEmpty(),
            cartProducts = mPProducts
        )

        // copy keeps every other response field and swaps in only the synced products.
        response?.copy(
            products = products
        )
    }
}
