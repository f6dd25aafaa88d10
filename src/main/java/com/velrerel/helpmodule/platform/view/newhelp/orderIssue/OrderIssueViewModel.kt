/*
 * Holds the order-issue screen's list state and loads orders into it. On creation it fetches
 * recent orders and the first page of past orders at the same time. Further past-order pages are
 * appended on demand through a paginator that is created lazily. The use case's callback calls are
 * wrapped as suspending functions that return a Result. Every state change assigns a whole new
 * OrderListState copy, so observers always receive a fresh value.
 */
package com.velrerel.helpmodule.platform.view.newhelp.orderIssue

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.orderhistory.core.domain.orderhistory.OrderHistoryUseCase
import com.velrerel.orderhistory.platform.view.orderhistory.recentorder.mapper.ShipmentMapper
import orderhistory2.OrderHistoryUiModel
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import pagination.DefaultPaginator
import app.result2.ErrorResult
import app.result2.Success
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class OrderIssueViewModel(
    private val orderHistoryUseCase: OrderHistoryUseCase,
    private val shipmentMapper: ShipmentMapper
) : BaseViewModel() {

    private val uiState: MutableState<OrderListState> = mutableStateOf(OrderListState())
    /**
     * The getter and setter go through the Compose MutableState, so assigning a new copy here
     * triggers recomposition.
     */
    var orderListState: OrderListState
        get() = uiState.value
        set(value) {
            uiState.value = value
        }

    init {
        loadInitialOrders()
    }

    /**
     * The paginator is built on the first loadNextPage call, so initialKey is whatever page number
     * the state holds at that moment. getNextKey ignores the loaded items and adds one to the
     * stored page number. On success, new items are appended to the list. A page with fewer than
     * 10 items marks the end: for example, 7 items from page 2 sets endReached and stores the new
     * key. On error, the list is left unchanged and the page is only marked as loaded.
     */
    private val paginatorLazy = lazy {
        DefaultPaginator(
            initialKey = orderListState.pastOrders.orderPageNum,
            onLoadUpdated = { loading -> getLoadingState().setValue(loading) },
            onRequest = { nextPage ->
                val result = fetchPastOrders(nextPage)
                result
            },
            getNextKey = { orderListState.pastOrders.orderPageNum + 1 },
            onError = { error ->
                errorState().setValue(error)
                orderListState = orderListState.copy(pastOrders = orderListState.pastOrders.copy(isSelectedPageLoaded = true))
            },
            onSuccess = { items, newKey ->
                val newItems = orderListState.pastOrders.orderList + items
                orderListState = orderListState.copy(pastOrders = orderListState.pastOrders.copy(
                    orderList = newItems,
                    endReached = items.size < 10,
                    orderPageNum = newKey,
                    isSelectedPageLoaded = true
                ))
            }
        )
    }

    /**
     * Suspends until the use case invokes its callback. A successful payload is cast to
     * ApiResponse and its data list is unwrapped. A null error becomes a bare Throwable, so a
     * failure always carries an exception.
     */
    private suspend fun fetchPastOrders(nextPage: Int): Result<List<OrderHistoryUiModel>> {
        return suspendCoroutine { cont ->
            orderHistoryUseCase.getPastOrders(nextPage) { res ->
                when (res) {
                    is Success -> cont.resume(Result.success((res.data as ApiResponse<List<OrderHistoryUiModel>>).data))
                    is ErrorResult -> cont.resume(Result.failure(res.error ?: Throwable()))
                }
            }
        }
    }

    /**
     * Unlike past orders, recent orders arrive as a plain list rather than wrapped in an
     * ApiResponse.
     */
    private suspend fun fetchRecentOrders(nextPage: Int): Result<List<OrderHistoryUiModel>> {
        return suspendCoroutine { cont ->
            orderHistoryUseCase.getRecentOrders { res ->
                when (res) {
                    is Success -> cont.resume(Result.success(res.data as List<OrderHistoryUiModel>))
                    is ErrorResult -> cont.resume(Result.failure(res.error ?: Throwable()))
                }
            }
        }
    }

    private fun loadInitialOrders() {
        scope.launch {
            loading.setValue(true)
            // Both requests run concurrently. The loading flag is cleared only after both have
            // finished.
            val recentDeferred = async { fetchRecentOrders(1) }
            val pastDeferred = async { fetchPastOrders(1) }
            val recentResult = recentDeferred.await()
            val pastResult = pastDeferred.await()
            loading.setValue(false)

            // Only an error when both requests failed
            if (!recentResult.isSuccess && !pastResult.isSuccess) {
                orderListState = orderListState.copy(
                    isDataError = true
                )
            } else {
                val recentOrders = recentResult.getOrDefault(emptyList())
                val pastOrders = pastResult.getOrDefault(emptyList())
                // Empty data is reported only when the past-order request succeeded and both lists
                // are empty.
                val isEmptyData = recentOrders.isEmpty() && pastOrders.isEmpty() && pastResult.isSuccess
                // A past-order failure is surfaced through errorState even when recent orders
                // loaded. A failure of the recent-order request alone sets no error here.
                pastResult.exceptionOrNull()?.let { errorState().setValue(it) }
                orderListState =
                    orderListState.copy(
                        isEmptyData = isEmptyData,
                        recentOrders = recentOrders,
                        pastOrders = orderListState.pastOrders.copy(
                            orderList = pastOrders,
                            endReached = pastResult.isSuccess && pastOrders.size < 10,
                            orderPageNum = if (pastResult.isSuccess) 2 else 1,
                            isSelectedPageLoaded = true,
                        )
                    )
            }
        }
    }

    fun loadNextPage() {
        scope.launch {
            paginatorLazy.value.loadNextItems()
        }
    }

    /**
     * isDataError is set only when both initial requests fail. The past-order paging state is kept
     * separately in pastOrders.
     */
    data class OrderListState(
        val isEmptyData: Boolean = false,
        val isDataError: Boolean = false,
        val recentOrders: List<OrderHistoryUiModel> = emptyList(),
        val pastOrders: OrderState = OrderState()
    )

    /**
     * isSelectedPageLoaded becomes true after the initial load or any paginator result, whether it
     * succeeded or failed.
     */
    data class OrderState(
        val orderList: List<OrderHistoryUiModel> = emptyList(),
        val endReached: Boolean = false,
        val orderPageNum: Int = 1,
        val isSelectedPageLoaded: Boolean = false
    )
}
