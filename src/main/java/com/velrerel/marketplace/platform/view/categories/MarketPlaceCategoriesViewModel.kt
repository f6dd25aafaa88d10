/*
 * Loads a marketplace section's categories and its upselling coupons at the same time, then
 * publishes both into a Compose-observable UI state. Two callback-based fetchers are wrapped as
 * suspend functions that return Result, so failures arrive as values instead of exceptions.
 * loadMarketPlaceData starts both fetches, waits for both, and then applies each result to uiState
 * through its own handler. The loading flag is set before the coroutine launches and is cleared in
 * finally.
 */
package com.velrerel.marketplace.platform.view.categories

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.coupons.UpsellingCouponsFetcher
import app.marketplace.categories.MarketPlaceCategoriesUiState
import app.marketplace.categories2.MarketPlaceCategoriesUseCase
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.marketplace.platform.view.core.data.models.marketPlaceCategories.MarketPlaceSectionDetails
import com.velrerel.talabatbase.core.models.UpsellingMelmeVel
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class MarketPlaceCategoriesViewModel(
    private val marketPlaceCategoriesUseCase: MarketPlaceCategoriesUseCase,
    private val upSellingCouponUseCase: UpsellingCouponsFetcher,
) : BaseViewModel() {

    /**
     * Each handler assigns a new copy, so Compose sees the change. The coupon handler runs first,
     * so the categories copy is built on top of the updated coupons.
     */
    var uiState by mutableStateOf(MarketPlaceCategoriesUiState())

    // Errors from the callback are delivered as a failed Result rather than thrown.
    private suspend fun loadCategories(sectionId: Int): Result<MarketPlaceSectionDetails> {
        // The coroutine resumes only when the callback fires. If it never fires, this call stays
        // suspended and loading stays true.
        return suspendCoroutine { continuation ->
            marketPlaceCategoriesUseCase.getCategories(sectionId) { result ->
                when (result) {
                    is Success -> continuation.resume(Result.success(result.value as MarketPlaceSectionDetails))
                    is ErrorResult -> {
                        // A missing error becomes a bare Throwable, so the result is still a
                        // failure that the handlers can detect.
                        val error = result.error ?: Throwable()
                        continuation.resume(Result.failure(error))
                    }
                }
            }
        }
    }

    private suspend fun loadUpsellingCoupons(): Result<UpsellingMelmeVel> {
        return suspendCoroutine { continuation ->
            upSellingCouponUseCase.fetchUpsellingCoupons { result ->
                when (result) {
                    is Success -> continuation.resume(Result.success(result.value as UpsellingMelmeVel))
                    is ErrorResult -> {
                        val error = result.error ?: Throwable()
                        continuation.resume(Result.failure(error))
                    }
                }
            }
        }
    }

    private fun handleCategoriesResult(result: Result<MarketPlaceSectionDetails>) {
        if (result.isSuccess) {
            uiState = uiState.copy(marketPlaceSectionDetails = result.getOrNull())
        }

        // A failure clears the details, so a failed reload removes categories that were shown
        // before.
        if (result.exceptionOrNull() != null) {
            uiState = uiState.copy(marketPlaceSectionDetails = null)
        }
    }

    private fun handleUpsellingResult(result: Result<UpsellingMelmeVel>) {
        // Coupons are stored only when value is above zero. A success with value 0.0 leaves the
        // previous upsellingCoupons unchanged.
        if (result.isSuccess && result.getOrThrow().value > 0.0) {
            uiState = uiState.copy(upsellingCoupons = result.getOrThrow())
        }

        if (result.exceptionOrNull() != null) {
            uiState = uiState.copy(upsellingCoupons = null)
        }
    }

    fun loadMarketPlaceData(sectionId: Int) {
        loading().value = true
        scope().launch {
            try {
                // Both async children start before either await, so the two fetches run at the
                // same time. The await order only decides which result is handled first.
                val upsellingDeferred = async { loadUpsellingCoupons() }
                val categoriesDeferred = async { loadCategories(sectionId) }

                val upsellingResult = upsellingDeferred.await()
                val categoriesResult = categoriesDeferred.await()
                handleUpsellingResult(upsellingResult)
                handleCategoriesResult(categoriesResult)
            } catch (e: Exception) {
                // Exceptions that reach this point are printed and then dropped, and finally still
                // resets the loading flag.
                e.printStackTrace()
            } finally {
                loading().value = false
            }
        }
    }
}
