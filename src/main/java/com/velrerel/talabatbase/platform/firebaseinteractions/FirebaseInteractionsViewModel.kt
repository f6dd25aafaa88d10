/*
 * Coordinates cart and stock actions for a screen by calling callback-based use cases and
 * publishing their results. Quantity changes are forwarded to the use case, and the cart is
 * re-fetched into cartLiveData only after a change succeeds. Seller cart details, back-in-stock
 * requests and stock checks report through one-shot SingleLiveEvent fields, with progress and
 * errors going to loadingLiveData() and errorLiveData(). checkStockStatus turns two callback
 * lookups into suspend calls with suspendCoroutine and, when marketplace mode applies, runs them
 * at the same time before picking which event to emit.
 */
package com.velrerel.talabatbase.platform.firebaseinteractions

import app.settings3.AlternativesData
import androidx.lifecycle.MutableLiveData
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.utility.ProductOutOfStockStatus
import com.velrerel.talabatbase.core.models.BackInStockRequest
import com.velrerel.talabatbase.core.models.MaxOpenCartsData
import com.velrerel.talabatbase.core.models.OldestSellerCartDetails
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.AlternativeSellersCheckingResponse
import com.velrerel.talabatbase.core.models.responses.CartFireStoreResponse
import com.velrerel.talabatbase.domain.alternativeproducts.AlternativeProductsUseCase
import com.velrerel.talabatbase.domain.alternativeproducts.AlternativeSellersUseCase
import com.velrerel.talabatbase.domain.firebase.changeproductquantity.ChangeProductQuantityUseCase
import com.velrerel.talabatbase.domain.firebase.clearcart.ClearCartUseCase
import com.velrerel.talabatbase.domain.firebase.getcart.GetCartUseCase
import com.velrerel.talabatbase.domain.firebase.getproducts.GetCartProductsUseCase
import com.velrerel.talabatbase.domain.sellerscartdetails.GetSynoNexDetailsUseCase
import com.velrerel.utility.SingleLiveEvent
import app.prefs2.PrefFlagReader
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.prefs.AppPreferences
import app.result2.ErrorResult
import app.result2.Success

/**
 * Takes the preferences helper as a plain constructor parameter, which is copied into a private
 * property further down and read only by checkStockStatus.
 */
class FirebaseInteractionsViewModel(
    private val changeProductQuantityUseCase: ChangeProductQuantityUseCase,
    private val clearCartUseCase: ClearCartUseCase,
    private val getCartUseCase: GetCartUseCase,
    private val getCartProductsUseCase: GetCartProductsUseCase,
    private val alternativeProductUseCase: AlternativeProductsUseCase,
    private val alternativeSellersUseCase: AlternativeSellersUseCase,
    private val isMarketPlaceEnabledUseCase: PrefFlagReader,
    private val getSynoNexDetailsUseCase: GetSynoNexDetailsUseCase,
    sharedPrefHelper: AppPreferences
) : BaseViewModel() {

    /**
     * Written only by reloadCart on a successful fetch, so a failed fetch leaves the last cart in
     * place.
     */
    val cartLiveData = MutableLiveData<CartFireStoreResponse>()

    private val sellersLiveData = MutableLiveData<Any>()

    val stockStatusEvent = SingleLiveEvent<ProductOutOfStockStatus>()

    var currentCart: MaxOpenCartsData? = null

    val outOfStockEvent = SingleLiveEvent<Unit>()

    val visibleProductEvent = SingleLiveEvent<AlternativesData>()

    /**
     * Nullable because an empty details list yields null rather than an entry.
     */
    val oldestSellerEvent = SingleLiveEvent<OldestSellerCartDetails?>()


    // Failures from the callback are returned inside the Result instead of being thrown
    private suspend fun hasAlternativeSellers(productId: Int): Result<Boolean?> {
        // The coroutine stays suspended until the use case calls back, and each callback resumes
        // it exactly once. A null error is wrapped as a bare Throwable so callers always get a
        // failed Result.
        return suspendCoroutine { continuation ->
            alternativeSellersUseCase.checkIfHaveAlternativeSellers(productId) { result ->
                when (result) {
                    is Success -> continuation.resume(Result.success((result.data as AlternativeSellersCheckingResponse).hasSellers))
                    is ErrorResult -> continuation.resume(Result.failure(result.error ?: Throwable()))
                }
            }
        }
    }

    fun reloadCart() {
        // Failures are dropped with no loading or error signal, so observers keep whatever cart
        // they already had.
        getCartUseCase.getCart { result ->
            if (result is Success) {
                cartLiveData.postValue(result.data as CartFireStoreResponse)
            }
        }
    }

    fun loadSynoNexDetails() {
        loadingLiveData().postValue(true)
        getSynoNexDetailsUseCase.getSynoNexDetails { result ->
            when (result) {
                is Success -> {
                    loadingLiveData().postValue(false)
                    val details = result.data as List<OldestSellerCartDetails>
                    // minByOrNull picks the entry with the smallest timestamp, which is the
                    // oldest. For timestamps 1000 and 500 it picks the 500 entry, and for an empty
                    // list it emits null.
                    oldestSellerEvent.value = details.minByOrNull { it.lastModifiedAtInMilliSeconds }
                }
                is ErrorResult -> {
                    loadingLiveData().postValue(false)
                }
            }
        }
    }

    fun changeProductQuantity(product: Product) {
        // The cart is reloaded only on success, and failures are ignored here.
        changeProductQuantityUseCase.changeProductQuantity(product) { result ->
            if (result is Success) {
                reloadCart()
            }
        }
    }

    fun changeProductQuantityForSeller(product: Product, sellerId: Int, sellerName: String) {
        // Same flow as changeProductQuantity, with the seller id and name passed to the use case.
        changeProductQuantityUseCase.changeProductQuantity(product, sellerId, sellerName) { result ->
            val isValid = result is Success
            if (isValid) {
                reloadCart()
            }
        }
    }

    /**
     * packingUnitId defaults to null, so the request can target just the product.
     */
    fun notifyBackInStock(productId: Int, packingUnitId: Int? = null) {
        loadingLiveData().postValue(true)
        val request = BackInStockRequest(productId = productId, packingUnitId = packingUnitId)
        alternativeProductUseCase.notifyBackProductInStock(request) { result ->
            when (result) {
                is Success -> {
                    loadingLiveData().postValue(false)
                    // Fires a payload-free event that observers can use to confirm the request was
                    // registered.
                    outOfStockEvent.call()
                }
                is ErrorResult -> {
                    loadingLiveData().postValue(false)
                    // The error object is turned into a displayable message before being
                    // published.
                    errorLiveData().value = toErrorMessage(result.error)
                }
            }
        }
    }

    /**
     * Examples: "[12, 15]" is sent as "12, 15", and "[ ]" becomes a blank string after stripping,
     * so it is sent as null. A missing list stays null.
     */
    private suspend fun fetchAlternativeProductsSuspend(productId: Int, excludedProducts: String?): Result<Boolean?> {
        // Strips the surrounding brackets of the excluded list; an empty list is sent as null
        val cleanedExcludedProducts = excludedProducts
            ?.removeSurrounding("[", "]")
            ?.trim()
            ?.takeIf { it.isNotEmpty() }

        return suspendCoroutine { continuation ->
            alternativeProductUseCase.checkProductAlternatives(productId, cleanedExcludedProducts) { result ->
                when (result) {
                    is Success -> {
                        val response = result.data as ApiResponse<Boolean>
                        // response.data can be null, giving a success holding null, which
                        // checkStockStatus treats the same as false.
                        continuation.resume(Result.success(response.data))
                    }

                    is ErrorResult -> {
                        continuation.resume(Result.failure(result.error ?: Throwable()))
                    }
                }
            }
        }
    }

    private val sharedPrefHelper = sharedPrefHelper

    /**
     * Only the exact mode "edited" counts as edited, and any other value, including the default
     * "new", follows the non-edited path.
     */
    fun checkStockStatus(productId: Int, excludedProducts: String? = null, showAlternatives: Boolean = false, mode: String = "new") {
        // Loading is raised right away, before the coroutine starts, and is lowered in the finally
        // block whichever branch runs.
        loadingLiveData().value = true

        scope().launch {
            try {
                val isMarketPlaceEnabled = isMarketPlaceEnabledUseCase.isEnabled()
                val isEdited = mode == "edited"

                val isOutOfStockEnabled = sharedPrefHelper.isOutOfStockEnabled()

                // The seller lookup runs only in marketplace mode for a non-edited item. Otherwise
                // only product alternatives are checked.
                if (isMarketPlaceEnabled && !isEdited) {
                    // Both lookups start before either is awaited, so the two requests run at the
                    // same time.
                    val sellersDeferred = async {
                        hasAlternativeSellers(productId)
                    }

                    val productsDeferred = async {
                        fetchAlternativeProductsSuspend(productId, excludedProducts)
                    }

                    // getOrNull() == true turns a failure, a null value or false into false. For
                    // example, a failed seller lookup plus a true product result gives hasSellers
                    // false and hasProducts true.
                    val hasSellers = sellersDeferred.await().getOrNull() == true
                    val hasProducts = productsDeferred.await().getOrNull() == true

                    // Without showAlternatives, a status is always emitted. When the out-of-stock
                    // flag is on it reports both kinds of alternative; when it is off it reports
                    // product alternatives only and ignores sellers.
                    if (!showAlternatives) {
                        if (isOutOfStockEnabled) {
                            if (!hasSellers && !hasProducts) {
                                stockStatusEvent.value = ProductOutOfStockStatus.HaveNotAlternatives
                            } else {
                                stockStatusEvent.value = ProductOutOfStockStatus.HaveAlternatives(hasProducts, hasSellers)
                            }
                        } else {
                            if (hasProducts) {
                                stockStatusEvent.value = ProductOutOfStockStatus.HaveAlternatives(true, false)
                            } else {
                                stockStatusEvent.value = ProductOutOfStockStatus.HaveNotAlternatives
                            }
                        }
                    } else {
                        // With showAlternatives and the flag on, any alternative sends
                        // visibleProductEvent carrying both flags instead of a status. Only the
                        // case with no alternatives at all still goes to stockStatusEvent.
                        if (isOutOfStockEnabled) {
                            if (!hasSellers && !hasProducts) {
                                stockStatusEvent.value = ProductOutOfStockStatus.HaveNotAlternatives
                            } else {
                                visibleProductEvent.value =
                                    AlternativesData(
                                        productId = productId, hasAlternativeSkus = hasProducts, hasAlternativeSellers = hasSellers
                                    )
                            }
                        } else {
                            // With the flag off, seller results are ignored, exactly as in the
                            // branch without showAlternatives.
                            if (hasProducts) {
                                stockStatusEvent.value = ProductOutOfStockStatus.HaveAlternatives(true, false)
                            } else {
                                stockStatusEvent.value = ProductOutOfStockStatus.HaveNotAlternatives
                            }
                        }
                    }
                } else {
                    // A single product lookup with no seller check. Its failure counts as having
                    // no alternatives.
                    val hasProducts = fetchAlternativeProductsSuspend(productId, excludedProducts).getOrNull() == true
                    stockStatusEvent.value = if (hasProducts) {
                        // The single-argument HaveAlternatives form is used here, unlike the
                        // two-argument calls in the marketplace branch.
                        ProductOutOfStockStatus.HaveAlternatives(true)
                    } else {
                        ProductOutOfStockStatus.HaveNotAlternatives
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Lookup failures are already folded into false, so this catch only handles thrown
                // exceptions and reports them as having no alternatives.
                stockStatusEvent.value = ProductOutOfStockStatus.HaveNotAlternatives
            } finally {
                // Runs on success, on a caught exception and on cancellation, so loading never
                // stays raised after the coroutine ends.
                loadingLiveData().value = false
            }
        }
    }
}
