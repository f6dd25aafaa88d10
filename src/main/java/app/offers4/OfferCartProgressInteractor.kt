/*
 * Fetches offer cart progress for either a plain offer request or a bundles request, then checks
 * any listed products through checkIsProductExist before answering the caller. Both request types
 * take the same path: the provider runs the repository call, a result handler reads it, an
 * optional product check runs, and the callback is invoked once. Repository errors reach the
 * caller unchanged. A failed product check still delivers the offer progress, with its products as
 * the repository sent them.
 */
package app.offers4

import app.gardanor.UpdateProductWithCartUseCaseImpl
import app.coroutines2.ResponseMapper
import app.result2.CoroutinesHelpers
import app.result2.CoroutinesProviderImpl
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.offermodule.core.data.models.offers.OfferBundlesCartProgressRequest
import com.velrerel.offermodule.core.data.models.offers.OfferCartProgress
import com.velrerel.offermodule.core.data.models.offers.OfferCartProgressRequest
import com.velrerel.offermodule.core.data.repo.offerCartProgress.OfferCartProgressRepository
import com.velrerel.offermodule.core.domain.offerCartProgress.OfferCartProgressUseCase
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.repo.firebase.FirebaseRepository

class OfferCartProgressInteractor(
    private val offerCartProgressRepository: OfferCartProgressRepository,
    firebaseRepository: FirebaseRepository,
    private val coroutines: CoroutinesProvider
) : UpdateProductWithCartUseCaseImpl(
    firebaseRepository,
    CoroutinesProviderImpl(ResponseMapper())
),
    OfferCartProgressUseCase {
    override fun getOfferCartProgress(offerCartProgressRequest: OfferCartProgressRequest,
                                      callback: (helpers: CoroutinesHelpers) -> Unit) {
        // The overload is picked by the request type. The injected provider runs the repository
        // block and hands its result to the matching handler.
        coroutines.request(
            { offerCartProgressRepository.getOfferCartProgress(offerCartProgressRequest) }
        ) { result -> handleCartProgressResult(callback, result) }
    }

    override fun getOfferCartProgress(offerCartProgressRequest: OfferBundlesCartProgressRequest,
                                      callback: (helpers: CoroutinesHelpers) -> Unit) {
        coroutines.request(
            { offerCartProgressRepository.getOfferCartProgress(offerCartProgressRequest) }
        ) { result -> handleBundlesCartProgressResult(callback, result) }
    }

    private fun handleCartProgressResult(callback: (CoroutinesHelpers) -> Unit,
                                         result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                // This cast throws ClassCastException if the success payload is not an
                // OfferCartProgress.
                val response = result.data as OfferCartProgress
                val products = response.products
                // A null or empty product list skips the product check, and the response is
                // returned wrapped in a fresh Success.
                if (!products.isNullOrEmpty()) {
                    checkIsProductExist(products) { cartProducts ->
                        applyCartProducts(response, callback, result, cartProducts)
                    }
                } else {
                    callback(Success(response))
                }
            }
            is ErrorResult -> callback(result)
        }
    }

    private fun applyCartProducts(response: OfferCartProgress,
                                  callback: (CoroutinesHelpers) -> Unit,
                                  result: Success,
                                  cartProducts: CoroutinesHelpers) {
        // If the check fails, the original repository Success is passed on, so the caller still
        // gets progress with the unchecked product list.
        when (cartProducts) {
            is Success -> {
                // The offer object is changed in place before the callback, so the caller receives
                // the same instance. For example, an offer listing three products whose check
                // returns two now carries just those two.
                response.products = cartProducts.data as List<Product>
                callback(Success(response))
            }
            is ErrorResult -> callback(result)
        }
    }

    private fun handleBundlesCartProgressResult(callback: (CoroutinesHelpers) -> Unit,
                                                result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                // This follows the same flow as the plain offer handler, and bundle responses are
                // also read as OfferCartProgress.
                val response = result.data as OfferCartProgress
                val products = response.products
                if (!products.isNullOrEmpty()) {
                    checkIsProductExist(products) { cartProducts ->
                        applyGardaNorProducts(response, callback, result, cartProducts)
                    }
                } else {
                    callback(Success(response))
                }
            }
            is ErrorResult -> callback(result)
        }
    }

    private fun applyGardaNorProducts(response: OfferCartProgress,
                                        callback: (CoroutinesHelpers) -> Unit,
                                        result: Success,
                                        cartProducts: CoroutinesHelpers) {
        // Mirrors applyCartProducts: a successful check replaces the product list in place, and a
        // failed one returns the untouched repository result.
        when (cartProducts) {
            is Success -> {
                response.products = cartProducts.data as List<Product>
                callback(Success(response))
            }
            is ErrorResult -> callback(result)
        }
    }
}
