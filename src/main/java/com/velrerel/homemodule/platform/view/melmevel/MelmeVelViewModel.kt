/*
 * Holds the Compose screen state for two paged coupon lists, current and history, and emits
 * analytics events about them. loadNextPage starts the paginator for the chosen list. That
 * paginator's onRequest calls fetchCouponsPage, which suspends until CouponsCallback resumes it
 * with the use case's result. The callback also posts analytics and, for current coupons, stores
 * the total count. The paginator's onSuccess or onError then folds the page into screenState. Each
 * list keeps its own CouponsState, so page numbers and flags for one list are separate from the
 * other's.
 */
package com.velrerel.homemodule.platform.view.melmevel

import android.os.Bundle
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.os.bundleOf
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.coupon.MelmeVel
import com.velrerel.homemodule.core.domain.dicountcoupons.MelmeVelUseCase
import com.velrerel.utility.SingleLiveEvent
import app.country.settings.GetAppCurrencyUseCase
import kotlinx.coroutines.launch
import pagination.DefaultPaginator
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class MelmeVelViewModel(
    private val melmeVelUseCase: MelmeVelUseCase,
    private val getCurrencyUseCase: GetAppCurrencyUseCase
) : BaseViewModel() {

    /**
     * The paginators and the callback replace this whole state through copy, and each replacement
     * is what Compose observes.
     */
    var screenState by mutableStateOf(ScreenState())

    /**
     * Analytics events are posted here for first-page responses and for every failed request.
     */
    val events = SingleLiveEvent<EventData>()

    /**
     * initialKey is read once, during construction, when screenState still holds its defaults, so
     * it is 1. getNextKey adds one to the stored page number, so a stored 1 yields 2. onError also
     * sets isSelectedPageLoaded, so that flag means a request finished, not that it succeeded.
     */
    private val currentCouponsPager =
        DefaultPaginator(
            initialKey = screenState.currentCoupons.couponPageNum,
            onLoadUpdated = {
                isLoading().value = it
            },
            onRequest = { nextPage ->
                fetchCouponsPage(isNew = true, nextPage = nextPage)
            },
            getNextKey = {
                screenState.currentCoupons.couponPageNum + 1
            },
            onError = {
                error().value = it
                screenState = screenState.copy(
                    currentCoupons = screenState.currentCoupons.copy(isSelectedPageLoaded = true)
                )
            },
            onSuccess = { newItems, newKey ->
                val currentCoupons = screenState.currentCoupons
                screenState = screenState.copy(
                    currentCoupons = currentCoupons.copy(
                        couponsList = currentCoupons.couponsList + newItems,
                        // A page with fewer than 10 items is the last one
                        endReached = newItems.isEmpty() || newItems.size < 10,
                        couponPageNum = newKey,
                        isSelectedPageLoaded = true
                    )
                )
            }
        )

    /**
     * Mirrors currentCouponsPager for history coupons, with isNew false. It reads and writes only
     * historyCoupons and never sets allCouponsCount.
     */
    private val historyCouponsPager =
        DefaultPaginator(
            initialKey = screenState.historyCoupons.couponPageNum,
            onLoadUpdated = {
                isLoading().value = it
            },
            onRequest = { nextPage ->
                fetchCouponsPage(isNew = false, nextPage = nextPage)
            },
            getNextKey = {
                screenState.historyCoupons.couponPageNum + 1
            },
            onError = {
                error().value = it
                screenState = screenState.copy(
                    historyCoupons = screenState.historyCoupons.copy(isSelectedPageLoaded = true)
                )
            },
            onSuccess = { newItems, newKey ->
                val historyCoupons = screenState.historyCoupons
                screenState = screenState.copy(
                    historyCoupons = historyCoupons.copy(
                        couponsList = historyCoupons.couponsList + newItems,
                        // A page with fewer than 10 items is the last one
                        endReached = newItems.isEmpty() || newItems.size < 10,
                        couponPageNum = newKey,
                        isSelectedPageLoaded = true
                    )
                )
            }
        )

    fun getCurrencyCode() = getCurrencyUseCase.getAppCurrency()

    fun setMarketplace(isMarketplace: Boolean) {
        screenState = screenState.copy(isMarketPlace = isMarketplace)
    }

    /**
     * Opening current coupons reports the total count, while history reports only whether the list
     * is empty. Error calls pass only isNew, so they report a count of 0 or empty as true.
     */
    private fun setAnalyticsData(isNew: Boolean, isEmpty: Boolean = true, totalCount: Int = 0): EventData {
        val eventName: String
        val bundle: Bundle
        if (isNew) {
            eventName = "coupons_page_opened"
            bundle = bundleOf("coupon_count" to totalCount)
        } else {
            eventName = "coupons_history_clicked"
            bundle = bundleOf("empty" to isEmpty)
        }

        return EventData(
            eventName = eventName,
            bundle = bundle
        )
    }

    // Bridges the callback based use case to a suspending call
    private suspend fun fetchCouponsPage(
        isNew: Boolean,
        nextPage: Int
    ): Result<List<MelmeVel>> =
        suspendCoroutine { continuation ->
            melmeVelUseCase.getMelmeVel(
                isNew = isNew,
                page = nextPage,
                callback = CouponsCallback(nextPage, isNew, continuation)
            )
        }

    private inner class CouponsCallback(
        private val nextPage: Int,
        private val isNew: Boolean,
        private val continuation: Continuation<Result<List<MelmeVel>>>
    ) : (CoroutinesHelpers) -> Unit {
        override fun invoke(result: CoroutinesHelpers) {
            when (result) {
                is Success -> {
                    // Success data is treated as a Retrofit Response of coupons, and a null body
                    // becomes an empty page.
                    val apiResult = result.data as Response<List<MelmeVel>>
                    val couponsList = apiResult.body().orEmpty()
                    // A missing or non-numeric header gives 0.
                    val couponsCount =
                        apiResult.headers().get(HEADER_TOTAL_COUPONS_COUNT)?.toIntOrNull() ?: 0
                    // Analytics fire only for the first page, so loading later pages sends no
                    // further open or history event.
                    if (nextPage == 1) {
                        events.value = setAnalyticsData(isNew, couponsList.isEmpty(), couponsCount)
                    }
                    // Only current coupons record a total, so history keeps allCouponsCount at its
                    // default of -1.
                    if (isNew) {
                        screenState = screenState.copy(
                            currentCoupons = screenState.currentCoupons.copy(
                                allCouponsCount = couponsCount
                            )
                        )
                    }
                    // The continuation must be resumed exactly once, because suspendCoroutine
                    // throws on a second resume.
                    continuation.resume(Result.success(couponsList))
                }

                is ErrorResult -> {
                    // Every failure, on any page, posts an event with the default values.
                    events.value = setAnalyticsData(isNew)
                    // A null error still yields a failed Result, built from a bare Throwable, so
                    // the suspended caller always gets a failure rather than hanging.
                    continuation.resume(
                        Result.failure(result.error ?: Throwable())
                    )
                }

            }
        }
    }

    fun loadNextPage(isNew: Boolean) {
        // Each call launches its own coroutine in the base view model's scope.
        scope.launch {
            when (isNew) {
                true -> currentCouponsPager.loadNextItems()
                else -> historyCouponsPager.loadNextItems()
            }
        }
    }

    data class ScreenState(
        val currentCoupons: CouponsState = CouponsState(),
        val historyCoupons: CouponsState = CouponsState(),
        val isMarketPlace: Boolean = false
    )

    /**
     * couponPageNum starts at 1. allCouponsCount stays -1 until a current coupons response sets
     * it.
     */
    data class CouponsState(
        val couponsList: List<MelmeVel> = emptyList(),
        val endReached: Boolean = false,
        val couponPageNum: Int = 1,
        val isSelectedPageLoaded: Boolean = false,
        val allCouponsCount: Int = -1,
    )

    data class EventData(
        val eventName: String,
        val bundle: Bundle
    )

    companion object {
        private const val HEADER_TOTAL_COUPONS_COUNT = "X-Total-Count"
    }
}
