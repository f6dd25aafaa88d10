/*
 * Holds the state for a past-orders screen and turns use-case results into one-shot events for the
 * view. Each loader posts true to loading, then calls either a callback use case or a coroutine
 * use case launched on scope. When it finishes, it posts false to loading and publishes either the
 * payload to its SingleLiveEvent or the failure message to errorMessage(). Paging state lives in
 * currentPage and totalCount, which nextPage, resetPaging and loadMore share, so callers advance
 * the page before loading. The mapper gets empty month and day values at construction and again on
 * resetDates.
 */
package com.velrerel.orderhistory.platform.view.orderhistory.pastorder

import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.orderhistory.core.data.models.InvoiceResponse
import com.velrerel.orderhistory.core.domain.getorderinvoice.GetOrderInvoiceUseCase
import com.velrerel.orderhistory.core.domain.orderhistory.OrderHistoryUseCase
import com.velrerel.orderhistory.platform.view.orderhistory.pastorder.models.mapper.PastOrderMapper
import com.velrerel.talabatbase.core.models.RatingReason
import com.velrerel.talabatbase.core.models.RatingResponse
import com.velrerel.talabatbase.core.models.SubmitRatingParams
import com.velrerel.talabatbase.domain.rating.ratingreasons.RatingReasonsUseCase
import com.velrerel.talabatbase.domain.rating.submitrating.SubmitRatingUseCase
import com.velrerel.utility.SingleLiveEvent
import kotlinx.coroutines.launch
import orderhistory2.OrderHistoryUiModel
import rating.MPRatingReasonsUseCase
import rating.SubmitMPRatingUseCase

class PastOrderViewModel(useCase: OrderHistoryUseCase, getInvoiceUseCase: GetOrderInvoiceUseCase,
                         private val pastOrderMapper: PastOrderMapper,
                         private val ratingReasonsUseCase: RatingReasonsUseCase,
                         private val submitRatingUseCase: SubmitRatingUseCase
,private val mpRatingReasonsUseCase: MPRatingReasonsUseCase
                         , private val mpSubmitRatingUseCase: SubmitMPRatingUseCase
) : BaseViewModel() {
    private val orderHistoryUseCase = useCase
    private val getOrderInvoiceUseCase = getInvoiceUseCase
    val pastOrders:SingleLiveEvent<List<OrderHistoryUiModel>> = SingleLiveEvent()
    val invoice:SingleLiveEvent<InvoiceResponse> = SingleLiveEvent()
    var ratingReasonsLiveData: SingleLiveEvent<List<RatingReason>> = SingleLiveEvent()
    var ratingResponse: SingleLiveEvent<RatingResponse> = SingleLiveEvent()
    /**
     * Read by fetchInvoice at call time, so the view must set it before requesting an invoice.
     */
    var orderId: Int = 0
    var rating: Float = 0.0f
    var ratingReasons: List<RatingReason>? = null
    var job: OrderHistoryUiModel? = null
    var selectedFilter: String? = null
    /**
     * Total reported by the last page response; it starts at 1 so the first loadMore after
     * construction or resetPaging passes its guard.
     */
    private var totalCount: Int = 1
    var currentPage = 1
    /**
     * Holds only the most recent page, because each successful loadMore replaces it rather than
     * appending; reading it before the first success throws UninitializedPropertyAccessException.
     */
    lateinit var mPastOrdersList: List<OrderHistoryUiModel>
    var searchQuery: String = ""
    var hasMore: Boolean = true

    init {
        pastOrderMapper.initMonthAndDay("", "")
    }

    // Velrerel ratings go through the callback use case, others through the coroutine one
    fun submitRating(submitRatingParams: SubmitRatingParams, isVelrerel : Boolean) {
        // isVelrerel chooses between the callback use case and the coroutine repo. Both publish to
        // the same ratingResponse and errorMessage.
        if(isVelrerel) submitVelrerelRating(submitRatingParams)
        else submitRatingCoroutine(submitRatingParams)
    }


    fun loadRatingReasons() {
        loading.postValue(true)
        ratingReasonsUseCase.getRatingReasons {
            when (it) {
                is Success -> {
                    loading.postValue(false)
                    ratingReasons = it.value as List<RatingReason>
                    ratingReasonsLiveData.value = ratingReasons

                }
                is ErrorResult -> {
                    loading.postValue(false)
                    errorMessage().value = it.error?.message
                }
            }
        }
    }

    fun resetPaging() {
        currentPage = 1
        totalCount = 1
    }
    /**
     * Repeats the init call, returning the mapper to the month and day it had when the view model
     * was built.
     */
    fun resetDates() {
        pastOrderMapper.initMonthAndDay("", "")
    }

    /**
     * Fetches currentPage only while it does not exceed totalCount; with a total of 3, advancing
     * currentPage to 4 makes this do nothing and leaves loading untouched.
     */
    fun loadMore() {
        if (totalCount >= currentPage) {
            loading.postValue(true)
            orderHistoryUseCase.getPastOrders(currentPage) {
                // Cleared before branching, so the loader hides on both success and error.
                loading.postValue(false)
                when (it) {
                    is Success -> {
                        val response = it.value as ApiResponse<List<OrderHistoryUiModel>>
                        // Stored so the next guard check compares the page against the server
                        // total.
                        totalCount = response.total
                        mPastOrdersList = response.data
                        pastOrders.value = mPastOrdersList
                    }
                    is ErrorResult -> {
                        errorMessage().value = it.error?.message
                    }
                }
            }
        }
    }

    /**
     * Pre-increment returns the new value, so a currentPage of 1 becomes 2 and 2 is returned;
     * nothing is fetched here, so loadMore must follow.
     */
    fun nextPage(): Int {
        return ++currentPage
    }

    fun submitVelrerelRating(submitRatingParams: SubmitRatingParams) {
        loading.postValue(true)
        submitRatingUseCase.submitRating(submitRatingParams){
            when (it) {
                is Success -> {
                    loading.postValue(false)
                    ratingResponse.value=it.value as RatingResponse
                }
                is ErrorResult -> {
                    loading.postValue(false)
                    errorMessage().value = it.error?.message
                }
            }
        }
    }

    /**
     * Fetches rating reasons, not orders, through the coroutine use case and publishes them as
     * loadRatingReasons does, so both feed ratingReasons and ratingReasonsLiveData.
     */
    fun loadPastOrders() {
        loading.postValue(true)
        scope.launch {
            // Any exception thrown by getReasons becomes onFailure, so its message reaches
            // errorMessage instead of ending the coroutine with an uncaught error.
            runCatching {
                mpRatingReasonsUseCase.getReasons()
            }.onSuccess {
                loading.postValue(false)
                ratingReasons = it
                ratingReasonsLiveData.value = ratingReasons

            }.onFailure {
                loading.postValue(false)
                errorMessage().value = it.message
            }
        }
    }

    fun submitRatingCoroutine(submitRatingParams: SubmitRatingParams) {
        loading.postValue(true)
        scope.launch {
            runCatching {
                // The use case's return value is published as the RatingResponse on success, with
                // no cast needed, unlike the callback path.
                mpSubmitRatingUseCase.submitRating(submitRatingParams)

            }.onSuccess {
                loading.postValue(false)
                ratingResponse.value=it
            }.onFailure {
                loading.postValue(false)
                errorMessage().value = it.message
            }
        }
    }

    fun fetchInvoice(){
        loading.postValue(true)
        // Uses whatever orderId holds now, which stays 0 unless the caller assigned it.
        getOrderInvoiceUseCase.getOrderInvoice(orderId) {
            when (it) {
                is Success -> {
                    // Only the data part of the ApiResponse is published; its other fields are
                    // dropped here.
                    invoice.value = (it.value as ApiResponse<InvoiceResponse>).data
                    loading.postValue(false)
                }
                is ErrorResult -> {
                    errorMessage().value = it.error?.message
                    loading.postValue(false)
                }
            }
        }
    }

}
