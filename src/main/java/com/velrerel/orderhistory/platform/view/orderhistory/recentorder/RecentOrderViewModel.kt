/*
 * Runs the recent-orders screen by passing use-case results into shared live data. Each public
 * load or cancel call turns loading on, calls a use case with a callback, and a private handler
 * checks the result for Success or ErrorResult and then turns loading off. Recent orders go
 * through two steps: the list is fetched, and if any order has isVelrerelOrder set, canPelneRex is
 * checked for that order's parentOrderId before the list is published. selectedOrderId and the
 * selected reason fields are shared state that must be set before loadInvoice, cancelMpOrder or
 * cancelOrder run.
 */
package com.velrerel.orderhistory.platform.view.orderhistory.recentorder

import orderhistory.CancellationReasonsProvider
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.domin.apicache.ApiCacheUseCase
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.SellerInfo
import com.velrerel.orderhistory.core.data.models.CanPelneRexResponse
import com.velrerel.orderhistory.core.data.models.CancelReason
import com.velrerel.orderhistory.core.data.models.InvoiceResponse
import com.velrerel.orderhistory.core.data.models.requests.CancelMPRequest
import com.velrerel.orderhistory.core.data.models.requests.CancelReasonRequest
import com.velrerel.orderhistory.core.domain.getorderinvoice.GetOrderInvoiceUseCase
import com.velrerel.orderhistory.core.domain.orderhistory.OrderHistoryUseCase
import orderhistory2.OrderHistoryUiModel
import com.velrerel.utility.SingleLiveEvent
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success

/**
 * Each use-case callback gets an untyped result; a result that is neither Success nor ErrorResult
 * falls through every handler, so nothing is published and loading stays on.
 */
class RecentOrderViewModel(
    private val orderHistoryUseCase: OrderHistoryUseCase,
    private  val getOrderInvoiceUseCase: GetOrderInvoiceUseCase,
    private  val getCancellationReasonsUseCase: CancellationReasonsProvider,
    private  val apiCacheUseCase: ApiCacheUseCase
) : BaseViewModel() {

    /**
     * Read by loadInvoice, cancelMpOrder and cancelOrder when they run, so it must hold the chosen
     * order's id first; if never set, 0 is sent.
     */
    var selectedOrderId = 0
    /**
     * Set together by setSelectedReason; cancelMpOrder sends both the id and the text, while
     * cancelOrder sends only the id.
     */
    private var selectedReasonId:Int? = null
    private var selectedReasonText:String? = null

    val recentOrdersLiveData = SingleLiveEvent<List<OrderHistoryUiModel>>()
    val invoiceLiveData = SingleLiveEvent<InvoiceResponse>()
    val cancelOrderSuccessLiveData = SingleLiveEvent<Boolean>()
    val cancellationReasonsLiveData = SingleLiveEvent<ArrayList<CancelReason>>()

    var filterText:String=""
    var sellerInfo = SellerInfo()
    var initialLoad = true

    private fun handleInvoiceResponse(it: Any?) {
        when(it) {
            is Success -> {
                // Unchecked cast; the response wrapper's inner data is what reaches
                // invoiceLiveData.
                val result = it.data as ApiResponse<InvoiceResponse>
                invoiceLiveData.value = result.data
                loadingLiveData.postValue(false)
            }
            is ErrorResult -> {
                errorLiveData.value = it.error
                loadingLiveData.postValue(false)
            }
        }
    }

    private fun handleRecentOrdersResponse(it: Any?) {
        when(it) {
            is Success -> {
                // Unchecked cast of the use-case data to the UI model list.
                val orders = it.data as List<OrderHistoryUiModel>
                // Only the first VelreRel order is looked up; its parentOrderId is the one checked
                // for credit change, and the list is published only after that check returns.
                val parentOrderId = orders.find { item -> item.isVelrerelOrder }
                if (parentOrderId!==null)
                    // Loading stays on here; handleCanPelneRexResponse turns it off whether
                    // the check succeeds or fails.
                    checkCanPelneRex(parentOrderId.parentOrderId,orders)
                else {
                    recentOrdersLiveData.postValue(orders)
                    loadingLiveData.postValue(false)
                }
            }
            is ErrorResult -> {
                errorLiveData.postValue(it.error)
                loadingLiveData.postValue(false)
            }
        }
    }

    private fun handleCancellationReasonsResponse(it: Any?) {
        when(it) {
            is Success -> {
                val result = it.data
                // A Success with null data leaves cancellationReasonsLiveData as it was, and so
                // does an ErrorResult.
                if(result != null)
                    cancellationReasonsLiveData.value = result as ArrayList<CancelReason>?
            }
            is ErrorResult -> Unit
        }
    }

    private fun checkCanPelneRex(parentId:Int,recentOrders:List<OrderHistoryUiModel>) {
        // Keeps the fetched list in the callback so it can be published, flagged or not, when the
        // check returns.
        orderHistoryUseCase.canPelneRex(parentId) {
            handleCanPelneRexResponse(recentOrders, it)
        }
    }

    private fun handleCanPelneRexResponse(items:List<OrderHistoryUiModel>, result: Any?) {
        if (result is Success) {
            loadingLiveData.postValue(false)
            // Null when the response data or its field is null; only an explicit true leads to
            // flagging, so null and false both publish the list unchanged.
            val canChange = (result.data as CanPelneRexResponse?)?.canPelneRex
            val updatedItems = if(canChange==true){
                val mutableItems = mutableListOf<OrderHistoryUiModel>()
                // Only the first VelreRel order gets the change-to-credit flag
                val velrerelIndex = items.indexOfFirst { orderHistoryUiModel -> orderHistoryUiModel.isVelrerelOrder }
                // Builds a new list rather than mutating items, since copy() gives a changed model
                // only at velrerelIndex; with no VelreRel order the index is -1 and nothing is flagged.
                items.forEachIndexed{ i,item ->
                    if (i==velrerelIndex)
                        mutableItems.add(item.copy(canPelneRex = true))
                    else
                        mutableItems.add(item)
                }
                mutableItems
            }else items
            recentOrdersLiveData.postValue(updatedItems)
        } else {
            // Any result other than Success, including ErrorResult, still publishes the unflagged
            // list and posts no error.
            recentOrdersLiveData.postValue(items)
            loadingLiveData.postValue(false)
        }
    }

    private fun handleCancelMpResponse(it: Any?) {
        if (it is Success){
            // Only the reason id is cleared after a successful cancel; the reason text stays until
            // setSelectedReason is called again.
            selectedReasonId = null
            loadingLiveData.postValue(false)
            cancelOrderSuccessLiveData.postValue(true)
        }else  if (it is ErrorResult) {
            errorLiveData.value = it.error
            loadingLiveData.postValue(false)
            cancelOrderSuccessLiveData.postValue(false)
        }
    }

    private fun handleCancelOrderResponse(it: Any?) {
        if (it is Success){
            loadingLiveData.postValue(false)
            cancelOrderSuccessLiveData.postValue(true)
        }else  if (it is ErrorResult) {
            errorLiveData.value = it.error
            loadingLiveData.postValue(false)
            cancelOrderSuccessLiveData.postValue(false)
        }
    }

    fun loadInvoice() {
        loadingLiveData.postValue(true)
        // Requests the invoice for selectedOrderId, not for an id passed in.
        getOrderInvoiceUseCase.getOrderInvoice(selectedOrderId){
            handleInvoiceResponse(it)
        }
    }

    fun loadRecentOrders() {
        loadingLiveData.postValue(true)
        orderHistoryUseCase.getRecentOrders {
            handleRecentOrdersResponse(it)
        }
    }

    /**
     * Reads the stored viewed flag through the use case; dismissEditWarningDialog is what sets it.
     */
    fun isEditOrderWarningViewed(): Boolean =
        orderHistoryUseCase.isEditOrderWaringViewed()

    fun loadCancellationReasons() {
        // Unlike the other loads, this does not turn loading on, and its handler never turns it
        // off.
        getCancellationReasonsUseCase.fetchCancellationReasons { handleCancellationReasonsResponse(it) }
    }

    fun dismissEditWarningDialog() {
        orderHistoryUseCase.setEditWaringDialogViewed()
    }

    fun setSelectedReason(selectedReasonId: Int?, selectedReasonText: String?) {
        this.selectedReasonId = selectedReasonId
        this.selectedReasonText = selectedReasonText
    }

    fun cancelMpOrder() {
        loadingLiveData.postValue(true)
        // Built from the current selection, so setSelectedReason must run before this call;
        // otherwise null values are sent.
        val request = CancelMPRequest(selectedReasonId,selectedReasonText)
        orderHistoryUseCase.cancelMPOrder(selectedOrderId,request) {
            handleCancelMpResponse(it)
        }
    }

    fun cancelOrder() {
        loadingLiveData.postValue(true)
        // Only the reason id goes into this request; the reason text is not sent for this kind of
        // cancel.
        val cancelReasonRequest = CancelReasonRequest()
        cancelReasonRequest.cancelReasonId = selectedReasonId
        orderHistoryUseCase.cancelOrder(selectedOrderId,cancelReasonRequest) {
            handleCancelOrderResponse(it)
        }
    }

    fun clearApiCache(urlSuffix :String){
        // Passes the suffix to the cache use case unchanged.
        apiCacheUseCase.clearApiCache(urlSuffix)
    }

}
