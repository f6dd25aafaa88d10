/*
 * Runs a screen where a shipment paid in cash can be switched to credit or kept as cash. Each
 * public action sets loading to true and calls the use case with a callback. The matching handler
 * clears loading and then either publishes an event or routes the error through handleError. The
 * idle flag is false while a continue or confirm is in flight, and only handleError sets it back
 * to true, so after a successful continue or confirm it stays false. A successful confirm
 * publishes the payOnDelivery from creditDetails, so that value must be set first by a fetch or by
 * setCreditDetails.
 */
package com.velrerel.credit.platform.view.credit.cashtocredithandshake

import network.HttpErrorException
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.Payment
import com.velrerel.talabatbase.core.models.creditHandshake.PelneRexHandshakeDetails
import com.velrerel.talabatbase.core.models.creditHandshake.requests.ConfirmPelneRexRequest
import com.velrerel.talabatbase.core.models.creditHandshake.requests.ContinueCashRequest
import com.velrerel.talabatbase.domain.changetocredithandshake.PelneRexHandshakeUseCase
import com.velrerel.utility.SingleLiveEvent
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import app.util.AuthErrorCodes

class PaymentHandShakeViewModel(
    private val pelneRexHandshakeUseCase: PelneRexHandshakeUseCase
) : BaseViewModel() {

    /**
     * Filled by fetchCreditDetails through postValue or directly by setCreditDetails;
     * handleConfirmResult reads its current value.
     */
    val creditDetails = SingleLiveEvent<PelneRexHandshakeDetails>()
    val payOnDelivery = SingleLiveEvent<Payment>()
    val navigationEvent = SingleLiveEvent<Unit>() // Navigation Event

    /**
     * Read by the screen through isIdle to tell whether a continue or confirm request is pending.
     */
    private var idle = true

    fun isIdle(): Boolean {
        return idle
    }

    /**
     * Fetching Credit Details
     */
    fun fetchCreditDetails(shipmentId: Long) {
        // Every request handler below sets loading back to false as its first step, whether the
        // result is a success or an error.
        super.loading().value = true
        pelneRexHandshakeUseCase.getCreditDetails(shipmentId) {
            handleCreditDetailsResult(shipmentId, it)
        }
    }

    /**
     * The Success payload is treated as an ApiResponse wrapper, and only its data field reaches
     * creditDetails.
     */
    @Suppress("UNCHECKED_CAST")
    private fun handleCreditDetailsResult(shipmentId: Long, result: CoroutinesHelpers) {
        super.loading().value = false
        when (result) {
            is Success -> creditDetails.postValue((result.data as ApiResponse<PelneRexHandshakeDetails>).data)
            is ErrorResult -> {
                // The error is published before handleError runs, so the screen receives it even
                // when handleError then navigates away or reloads.
                errorEvent().value = result.error
                handleError(result.error, shipmentId)
            }
        }
    }

    /**
     * Continue Cash (Proceed Without Changing to Credit)
     */
    fun continueCash(shipmentId: Long) {
        super.loading().value = true
        // Marks a request in flight; only the error path in handleError restores it.
        idle = false
        pelneRexHandshakeUseCase.continueCash(ContinueCashRequest(shipmentId)) {
            handleContinueCashResult(shipmentId, it)
        }
    }

    private fun handleContinueCashResult(shipmentId: Long, result: CoroutinesHelpers) {
        super.loading().value = false
        when (result) {
            is Success -> navigationEvent.call()
            is ErrorResult -> {
                errorEvent().value = result.error
                handleError(result.error, shipmentId)
            }
        }
    }

    /**
     * Confirm Change to Credit
     */
    fun confirmPelneRex(confirmCreditRequest: ConfirmPelneRexRequest) {
        super.loading().value = true
        idle = false
        pelneRexHandshakeUseCase.confirmCredit(confirmCreditRequest) {
            handleConfirmResult(confirmCreditRequest, it)
        }
    }

    private fun handleConfirmResult(confirmCreditRequest: ConfirmPelneRexRequest, result: CoroutinesHelpers) {
        super.loading().value = false
        // On success payOnDelivery receives null if creditDetails was never filled.
        when (result) {
            is Success -> payOnDelivery.value = creditDetails.value?.payOnDelivery
            is ErrorResult -> {
                errorEvent().value = result.error
                handleError(result.error, confirmCreditRequest.shipmentId)
            }
        }
    }

    private fun handleError(error: Any?, shipmentId: Long) {
        idle = true
        // Errors that are not HttpErrorException end here, after idle is reset; HTTP codes other
        // than the two AuthErrorCodes values also cause no further action.
        val errorResponse = error as? HttpErrorException ?: return
        when (errorResponse.code()) {
            AuthErrorCodes.navigateAwayCode() -> navigationEvent.call()
            // The reload reuses the original shipmentId and goes through the normal fetch path, so
            // loading is shown again.
            AuthErrorCodes.reloadDetailsCode() -> fetchCreditDetails(shipmentId)
        }
    }

    /**
     * Set Credit Details
     */
    fun setCreditDetails(creditHandShakeResponse: PelneRexHandshakeDetails) {
        creditDetails.value = creditHandShakeResponse
    }

}
