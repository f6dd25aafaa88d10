/*
 * Drives the order-history screens. Each public fetch, validate or cancel method posts loading
 * true and calls a use case with a callback. A private handler then matches the result against
 * Success or ErrorResult, clears loading, and publishes either the payload on a SingleLiveEvent
 * field or the error on errorLiveData. Fragments observe those fields through the get methods.
 * Cancellation shares state across calls: setSelectedReasonId stores a reason that cancelOrder and
 * cancelShipment read. cancelShipment also takes the credit line from the last validation result,
 * so without a prior successful validateShipmentCancellation its credit fields are sent as null.
 */
package com.velrerel.orderhistory.platform.view.orderhistory

import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.domin.apicache.ApiCacheUseCase
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.orderhistory.core.data.models.CancelReason
import com.velrerel.orderhistory.core.data.models.requests.CancelMPRequest
import com.velrerel.orderhistory.core.data.models.requests.CancelReasonRequest
import com.velrerel.orderhistory.core.data.models.requests.CancelShipmentRequest
import com.velrerel.orderhistory.core.domain.orderhistory.OrderHistoryUseCase
import com.velrerel.talabatbase.core.models.InvoiceUrl
import com.velrerel.talabatbase.core.models.Order
import com.velrerel.talabatbase.core.models.ParentSalesOrder
import com.velrerel.talabatbase.core.models.Status
import com.velrerel.talabatbase.core.models.ValidationResponse
import com.velrerel.utility.SingleLiveEvent
import orderhistory.CancellationReasonsProvider
import orders.history.OrderHistoryTabsUiState
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import retrofit2.HttpException
import app.util.AuthErrorCodes

@StabilityInferred(parameters = 0)
class OrderHistoryViewModel(
    private val orderHistoryUseCase: OrderHistoryUseCase,
    private val getCancellationReasonsUseCase: CancellationReasonsProvider,
    private val clearApiCacheUseCase: ApiCacheUseCase,
) : BaseViewModel() {

    /**
     * Besides being observed, this holds the last validation response, whose current value
     * cancelShipment reads to build its request.
     */
    private val validationResult = SingleLiveEvent<ValidationResponse>()
    private var parentOrder = SingleLiveEvent<ParentSalesOrder?>()
    private var shipmentCancelled = SingleLiveEvent<Boolean>()
    private var orderCancelled = SingleLiveEvent<Boolean>()
    private var order = SingleLiveEvent<Order>()
    private var currentStatus = SingleLiveEvent<Status>()
    private var statusList = SingleLiveEvent<ArrayList<Status>>()
    private var invoiceLink = SingleLiveEvent<String>()
    private var products = SingleLiveEvent<ArrayList<CancelReason>>()
    /**
     * Set through setSelectedReasonId and read by cancelOrder and cancelShipment. It is reset to
     * null after a successful cancelOrder or cancelMPOrder.
     */
    private var selectedReasonId: Int? = null

    /**
     * Compose snapshot state, so composables reading uiState recompose whenever it is reassigned.
     */
    var uiState: OrderHistoryTabsUiState by mutableStateOf(OrderHistoryTabsUiState())

    /**
     * Fires only from onShipmentDetailsResult, when an HTTP error code equals
     * AuthErrorCodes.sessionExpired.
     */
    private var sessionExpired = SingleLiveEvent<Unit>()

    /**
     * Loading is turned off only when showLoading is true, matching fetchCancellationReasons,
     * which turns it on only in that case. A null Success value leaves products unchanged.
     */
    private fun onProductsResult(showLoading: Boolean?, result: Any?) {
        when(result){
            is Success -> {
                (result.value as ArrayList<CancelReason>?)?.let { products.value = it }
                if (showLoading == true)
                    loading.postValue(false)
            }
            is ErrorResult -> {
                errorLiveData.value = result.error
                if (showLoading == true)
                    loading.postValue(false)
            }
        }
    }

    fun generateInvoice(orderId: Int) {
        loading.postValue(true)
        orderHistoryUseCase.generateInvoicePdf(id = orderId) { result ->
            onInvoiceResult(result)
        }
    }

    private fun onInvoiceResult(result: Any?) {
        when(result){
            is Success -> {
                loading.postValue(false)
                // The unchecked cast and data!! mean that a Success whose value is not an
                // ApiResponse, or whose data is null, throws here rather than reaching
                // errorLiveData.
                val data = result.value as ApiResponse<InvoiceUrl>
                invoiceLink.postValue(data.data!!.invoiceLink)
            }
            is ErrorResult -> {
                errorLiveData.value = result.error
                loading.postValue(false)
            }
        }
    }

    fun fetchOrderDetails(id: Int) {
        loading.postValue(true)
        orderHistoryUseCase.getOrderDetails(id = id) { result ->
            onOrderDetailsResult(result)
        }
    }

    private fun onOrderDetailsResult(result: Any?) {
        when(result){
            is Success -> {
                val data = result.value as ApiResponse<ParentSalesOrder>
                // parentOrder allows null, so a response without data is posted as null.
                parentOrder.postValue(data.data)
                loading.postValue(false)
            }

            is ErrorResult -> {
                errorLiveData.value = result.error
                loading.postValue(false)
            }
        }
    }

    /**
     * Unlike fetchShipmentDetails, this routes to onShipmentDetailsResult. That handler takes the
     * Success value as an Order itself rather than an ApiResponse and also checks for session
     * expiry.
     */
    fun fetchMPShipmentDetails(orderId: Int) {
        loading.postValue(true)
        orderHistoryUseCase.getMPShipmentDetails(orderId = orderId) { result ->
            onShipmentDetailsResult(result)
        }
    }
    fun fetchShipmentDetails(orderId: Int) {
        loading.postValue(true)
        orderHistoryUseCase.getShipmentDetails(id = orderId) { result ->
            onOrderResult(result)
        }
    }
    private fun onOrderResult(result: Any?) {
        when(result){
            is Success -> {
                loading.postValue(false)
                val data = result.value as ApiResponse<Order>
                // Statuses are processed before order is set, so statusList or currentStatus fires
                // ahead of the order event.
                updateStatus(data.data!!.statusList)
                order.value = data.data
            }

            is ErrorResult -> {
                errorLiveData.value = result.error
                loading.postValue(false)
            }
        }
    }
    private fun onShipmentDetailsResult(result: Any?) {
        when(result){
            is Success -> {
                loading.postValue(false)
                val data = result.value as Order
                updateStatus(data.statusList)
                order.value = data
            }

            is ErrorResult -> {
                loading.postValue(false)
                val exception = result.error
                errorLiveData.value = exception

                // Only HTTP failures are inspected, and the error is already on errorLiveData
                // before sessionExpired fires.
                if (exception is HttpException) {
                    val errorCode = exception.code()
                    if (errorCode == AuthErrorCodes.sessionExpired) {
                        sessionExpired.value = Unit
                    }
                }
            }
        }
    }
    /**
     * Marks progress on the order's status timeline from the first status flagged current. A null
     * list does nothing.
     */
    private fun updateStatus(statusList: ArrayList<Status>?) {
        statusList?.let {
            val currentOrderStatusIndex =
                statusList.indexOfFirst { status -> status.isCurrent == true }
            // When the last status is current, only currentStatus is emitted and statusList is not
            // updated. An empty list is published through statusList as it is.
            if (currentOrderStatusIndex >= 0 && currentOrderStatusIndex == statusList.size - 1)
                currentStatus.value = statusList[currentOrderStatusIndex]
            else {
                // Example: with four statuses and the current one at index 2, indices 0 and 1 are
                // marked reached and the list is published. With no current status the index is
                // -1, repeat runs zero times and the list is published unchanged. The flags are
                // written into the passed list itself.
                repeat(currentOrderStatusIndex) {
                    statusList[it].isReached = true
                }
                this.statusList.value = statusList
            }
        }
    }
    /**
     * showLoading defaults to false, so setContext fetches reasons without showing the loading
     * indicator.
     */
    fun fetchCancellationReasons(showLoading: Boolean? = false) {
        if (showLoading == true)
            loading.postValue(true)
        getCancellationReasonsUseCase.fetchCancellationReasons { onProductsResult(showLoading, it) }
    }
    fun setSelectedReasonId(reasonId: Int?) {
        selectedReasonId = reasonId
    }
    fun validateShipmentCancellation(orderId: Int) {
        loading.postValue(true)
        orderHistoryUseCase.validateShipmentCancellation(orderId){ result ->
            onValidationResult(result)
        }
    }
    private fun onValidationResult(result: Any?) {
        when(result) {
            is Success -> {
                loading.postValue(false)
                validationResult.value = result.value as ValidationResponse
            }
            is ErrorResult -> {
                errorLiveData.value = result.error
                loading.postValue(false)
            }
        }
    }
    fun cancelMPOrder(orderId: Int, selectedReasonId: Int?, selectedReasonText: String?) {
        loading.postValue(true)
        // Takes the reason id and text as parameters instead of the stored selectedReasonId, yet a
        // success still clears the stored one.
        val cancelMPRequest = CancelMPRequest(selectedReasonId, selectedReasonText)
        orderHistoryUseCase.cancelMPOrder(orderId, cancelMPRequest) { result ->
            onCancelMPResult(result)
        }
    }
    private fun onCancelMPResult(result: Any?) {
        when(result){
            is Success -> {
                selectedReasonId = null
                loading.postValue(false)
                // Both outcomes post to orderCancelled, true or false, so observers learn of a
                // failure there as well as through errorLiveData.
                orderCancelled.postValue(true)
            }
            is ErrorResult -> {
                errorLiveData.value = result.error
                loading.postValue(false)
                orderCancelled.postValue(false)
            }
        }
    }
    fun cancelOrder(id: Int) {
        loading.postValue(true)
        val cancelReasonRequest = CancelReasonRequest()
        // Null when no reason was selected; the request is sent anyway.
        cancelReasonRequest.cancelReasonId = selectedReasonId
        orderHistoryUseCase.cancelOrder(id, cancelReasonRequest) { result ->
            onCancelResult(result)
        }
    }
    private fun onCancelResult(result: Any?) {
        when(result){
            is Success -> {
                selectedReasonId = null
                loading.postValue(false)
                orderCancelled.postValue(true)
            }
            is ErrorResult -> {
                errorLiveData.value = result.error
                loading.postValue(false)
                orderCancelled.postValue(false)
            }
        }
    }
    fun cancelShipment(orderId: Int){
        loading.postValue(true)
        // Each of these is null when no validation response is held or the response has no credit
        // line.
        val creditLine = validationResult.value?.creditLine
        val deductedCreditLineId = creditLine?.creditLineId
        val deductedTenureValue = creditLine?.tenureValue
        val deductedTenurePrice = creditLine?.tenurePrice
        val creditAmountAfterChange = creditLine?.creditAmountAfterChange
        val cancellationRequest = CancelShipmentRequest(
            creditAmountAfterChange = creditAmountAfterChange,
            tenurePrice = deductedTenurePrice,
            creditLineId = deductedCreditLineId,
            tenureValue = deductedTenureValue
        )
        cancellationRequest.cancelReasonId = selectedReasonId

        orderHistoryUseCase.cancelShipment(orderId, cancellationRequest) { result ->
            onCancelShipmentResult(result)
        }
    }
    /**
     * Unlike the order cancellation handlers, an error posts nothing to shipmentCancelled, and a
     * success leaves selectedReasonId as it is.
     */
    private fun onCancelShipmentResult(result: Any?) {
        when(result){
            is Success -> {
                loading.postValue(false)
                shipmentCancelled.postValue(true)
            }
            is ErrorResult -> {
                errorLiveData.value = result.error
                loading.postValue(false)
            }
        }
    }

    fun getShipmentCancelled(): SingleLiveEvent<Boolean> {
        return shipmentCancelled
    }

    fun getInvoiceLink(): SingleLiveEvent<String> {
        return invoiceLink
    }

    fun getValidationResult(): SingleLiveEvent<ValidationResponse> {
        return validationResult
    }

    fun getParentOrder(): SingleLiveEvent<ParentSalesOrder?> {
        return parentOrder
    }

    fun getCurrentStatus(): SingleLiveEvent<Status> {
        return currentStatus
    }

    fun getStatusList(): SingleLiveEvent<ArrayList<Status>> {
        return statusList
    }

    /**
     * Returns the same object as getStatusList.
     */
    fun getStatuses(): SingleLiveEvent<ArrayList<Status>> = statusList

    /** The shipment screen's start: the cancel reasons its cancel button offers. */
    fun setContext() = fetchCancellationReasons()

    fun getOrderCancelled(): SingleLiveEvent<Boolean> {
        return orderCancelled
    }

    fun getProducts(): SingleLiveEvent<ArrayList<CancelReason>> {
        return products
    }

    fun getOrder(): SingleLiveEvent<Order> {
        return order
    }

    fun getSessionExpired(): SingleLiveEvent<Unit> {
        return sessionExpired
    }

    /**
     * Defaults to the parent-sales-orders suffix, and the use case clears cached responses for
     * whatever suffix is passed.
     */
    fun clearApiCache(urlSuffix: String = "parent-sales-orders") {
        clearApiCacheUseCase.clearApiCache(urlSuffix)
    }
}
