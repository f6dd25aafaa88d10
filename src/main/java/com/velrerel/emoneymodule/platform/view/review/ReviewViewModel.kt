/*
 * Drives a review-then-confirm flow for an e-money transaction and keeps the screen's state in one
 * Compose state holder that every method reads through getUiState and replaces with copy.
 * selectService sends a review request, and also loads the outstanding amount for credit types; it
 * then fills the header fields and the bulk limits. A successful review stores the raw calculation
 * items, shows the first one as the total, creates a review id and enables confirmation.
 * confirmReview runs only after that id exists. It then emits the transaction details or routes
 * the error, and a 428 error carries a suggested card count. The bulk quantity controls rescale
 * currency items from the stored raw items and toggle the plus and minus buttons.
 */
package com.velrerel.emoneymodule.platform.view.review

import app.content.TextSource
import app.ids.StringIds
import app.printer.state.ItemType
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import app.review.ReviewPageUiState
import app.util.AuthErrorCodes
import network.HttpErrorException
import app.country.settings.GetAppCurrencyUseCase
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import com.google.gson.Gson
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.ExtraMessage
import com.velrerel.basemodule.models.emoney.InfoItemResult
import com.velrerel.basemodule.models.emoney.ReviewTransactionResponse
import com.velrerel.basemodule.models.emoney.ServiceGroup
import com.velrerel.basemodule.models.emoney.SuggestBalanceResponseError
import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.basemodule.models.emoney.mitedex.repayment.OutStandingAmountResponse
import com.velrerel.basemodule.models.emoney.transactions.BulkPrintingTransactionRequest
import com.velrerel.basemodule.models.emoney.transactions.ReviewTransactionRequest
import com.velrerel.basemodule.models.emoney.workflow.ApplicableWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.ElectricityCardWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.NfcCardWorkflow
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import com.velrerel.emoneymodule.core.data.repo.dwTransactionTrailCapture.request.DwTrialTransactionCaptureRequest
import com.velrerel.emoneymodule.core.domain.confirmtransaction.ConfirmTransactionUseCase
import com.velrerel.emoneymodule.core.domain.dwTransactionLanraRo.DwTransactionLanraRoUseCase
import com.velrerel.emoneymodule.core.domain.outstatndingamount.OutStandingAmountUseCase
import com.velrerel.emoneymodule.core.domain.reviewtransaction.ReviewTransactionUseCase
import com.velrerel.utility.SingleLiveEvent
import java.util.UUID

internal class ReviewViewModel(
    private val reviewTransactionUseCase: ReviewTransactionUseCase,
    private val confirmTransactionUseCase: ConfirmTransactionUseCase,
    private val outStandingAmountUseCase: OutStandingAmountUseCase,
    private val getAppCurrencyUseCase: GetAppCurrencyUseCase,
    private val dwTrailCaptureUseCase: DwTransactionLanraRoUseCase
) : BaseViewModel() {

    /**
     * Stays null until a review succeeds, so confirmReview does nothing before that.
     */
    private var reviewId: String? = null
    /**
     * Holds the unscaled items from the last review, so each refresh multiplies from the originals
     * and repeated refreshes don't compound.
     */
    private var calculationItems: ArrayList<InfoItemResult>? = null
    /**
     * Suggested count the user accepted in useSuggestedCount; notifyBulkPrinting falls back to it
     * once balanceSuggested has been cleared.
     */
    private var appliedSuggestedCount: Int? = null

    /**
     * Every update replaces the whole value, so two updates built from the same earlier getUiState
     * snapshot would lose one of the changes.
     */
    private val uiState = mutableStateOf(ReviewPageUiState())

    private val _transactionDetailsEvent = SingleLiveEvent<TransactionDetails>()
    private val _errorEvent = SingleLiveEvent<Any>()
    private val _singleCardEvent = SingleLiveEvent<String?>()
    private val _statusEvent = SingleLiveEvent<String?>()
    private val _suggestedCountEvent = SingleLiveEvent<Int?>()

    /**
     * Evaluated once when the view model is constructed.
     */
    val currencyCode = getAppCurrencyUseCase()

    val errorEvent get() = _errorEvent
    val transactionDetailsEvent get() = _transactionDetailsEvent
    val singleCardEvent get() = _singleCardEvent
    val statusEvent get() = _statusEvent
    val suggestedCountEvent get() = _suggestedCountEvent

    fun getUiState(): ReviewPageUiState = uiState.value
    fun setUiState(newUiState: ReviewPageUiState) {
        uiState.value = newUiState
    }

    /**
     * Does nothing before the first successful review. With a quantity other than 1, each item
     * whose type is the CURRENCY code and whose value parses as a number is multiplied by the
     * quantity: value "12.50" at quantity 3 becomes "37.50". Other items pass through unchanged.
     */
    fun refreshCalculation() {
        calculationItems?.let { originalItems ->
            val updatedItems = if (getUiState().bulkQuantityValue != 1) {
                originalItems.map { infoItem ->
                    val itemValue = infoItem.value?.toBigDecimalOrNull()
                    if (itemValue != null && infoItem.type == ItemType.CURRENCY.code()) {
                        val quantity = getUiState().bulkQuantityValue.toBigDecimal()
                        val newValue = itemValue.multiply(quantity).toPlainString()
                        InfoItemResult(infoItem.title, newValue, infoItem.type)
                    } else {
                        infoItem
                    }
                }
            } else originalItems
            // Apply the updated calculation items to the state
            applyCalculationItems(updatedItems)

            // Confirmation needs at least minBulkPrinting cards. With max 5 and quantity 5, plus
            // is disabled and the max label is shown. Minus is disabled at quantity 1.
            setUiState(
                getUiState().copy(
                    isConfirmationBtnEnabled = getUiState().bulkQuantityValue >= getUiState().bulkPrintingState.minBulkPrinting,
                    bulkPrintingState = getUiState().bulkPrintingState.copy(
                        isPlusBtnEnabled = canIncreaseQuantity(),
                        isMinusBtnEnabled = canDecreaseQuantity(),
                        isMaxBulkLabelShown = getUiState().bulkQuantityValue >= getUiState().bulkPrintingState.maxBulkPrinting
                    )
                )
            )
        }
    }

    fun selectService(
        service: EMoneyService,
        serviceGroup: ServiceGroup,
        dalreRo: DalreRo,
        workflow: ApplicableWorkFlow
    ) {
        // The review and outstanding-amount requests are only started here; their results arrive
        // later through callbacks that update the state.
        requestReview(dalreRo.id, workflow.request)
        if (dalreRo.isCreditType) {
            loadOutStandingAmount()
        }

        // first() throws NoSuchElementException if the workflow has no reference number values.
        setUiState(
            getUiState().copy(
                dalreRoName = dalreRo.arabicName,
                brandLogo = serviceGroup.image,
                serviceName = service.name,
                referenceNumber = workflow.referenceNumberValues.values.first(),
                utilityCardMessage = resolveWorkflowIcon(workflow)
            )
        )

        // When dalreRo gives no maxBulkPrinting, the limit defaults to 5; non-bulk workflows leave
        // the bulk state as it was.
        if (workflow.isEnableBulk) {
            setUiState(
                getUiState().copy(
                    isBulkEnabled = true,
                    bulkPrintingState = getUiState().bulkPrintingState.copy(
                        maxBulkPrinting = dalreRo.maxBulkPrinting ?: 5
                    )
                )
            )
        }
    }

    /**
     * Checks only the upper bound. Non-numeric text counts as 0 and passes.
     */
    fun isValidQuantity(textValue: TextFieldValue): Boolean {
        val bulkQuantityValue = textValue.text.toIntOrNull() ?: 0
        return bulkQuantityValue <= getUiState().bulkPrintingState.maxBulkPrinting
    }

    /**
     * Empty text is stored, disables confirmation and minus, and counts as invalid. Non-empty text
     * is not stored here and is invalid when it doesn't parse as an Int or is negative.
     */
    fun isInvalidInput(textValue: TextFieldValue): Boolean {
        return if (textValue.text.isEmpty()) {
            setUiState(
                getUiState().copy(
                    isConfirmationBtnEnabled = false,
                    bulkPrintingState = getUiState().bulkPrintingState.copy(
                        isMinusBtnEnabled = false,
                        bulkQuantity = textValue
                    )
                )
            )
            true
        } else {
            textValue.text.toIntOrNull() == null || textValue.text.toIntOrNull()?:0 < 0
        }
    }

    /**
     * Text above the maximum is not stored, so the quantity keeps its last value and only the max
     * label turns on. With max 5, typing "7" shows the label and leaves the quantity unchanged.
     */
    fun onQuantityChanged(textValue: TextFieldValue) {
        setUiState(if (isValidQuantity(textValue)) {
            getUiState().copy(
                bulkPrintingState = getUiState().bulkPrintingState.copy(
                    bulkQuantity = textValue
                )
            )
        } else {
            getUiState().copy(
                bulkPrintingState = getUiState().bulkPrintingState.copy(
                    isMaxBulkLabelShown = true
                )
            )
        })
    }

    fun confirmReview(
        dalreRoId: Int,
        reviewTransactionRequest: ReviewTransactionRequest,
        referenceNumber: String?,
        totalAmount: String?
    ) {
        // Loading is switched on here and off again in handleConfirmResult; a null reference
        // number or total is sent as an empty string.
        reviewId?.let {
            loading().setValue(true)
            confirmTransactionUseCase.confirmTransaction(
                dalreRoId,
                it,
                reviewTransactionRequest,
                referenceNumber.orEmpty(),
                totalAmount.orEmpty()
            ) { result -> handleConfirmResult(reviewTransactionRequest, result) }
        }
    }

    /**
     * No bound check happens here; the limits show up only through the plus button flag that
     * refreshCalculation computes.
     */
    fun increaseQuantity() {
        setUiState(
            getUiState().copy(
                bulkPrintingState = getUiState().bulkPrintingState.withBulkQuantity(
                    getUiState().bulkQuantityValue + 1
                )
            )
        )
    }

    /**
     * No bound check happens here either; canDecreaseQuantity disables minus at quantity 1 through
     * refreshCalculation.
     */
    fun decreaseQuantity() {
        setUiState(
            getUiState().copy(
                bulkPrintingState = getUiState().bulkPrintingState.withBulkQuantity(
                    getUiState().bulkQuantityValue - 1
                )
            )
        )
    }

    fun captureTrialTransaction(
        dalreRoId: Int,
        requestNumber: Int?,
        phone: String
    ) {
        // requestNumber is sent as the amount, and this method reads no result from the call.
        dwTrailCaptureUseCase(
            schemeId = dalreRoId,
            request = DwTrialTransactionCaptureRequest(
                amount = requestNumber,
                mobileReferenceNumber = phone
            )
        )
    }

    /**
     * Does nothing when no suggestion is pending. Clearing balanceSuggested while recording
     * appliedSuggestedCount keeps the value for notifyBulkPrinting, and confirmation is enabled
     * without comparing against minBulkPrinting.
     */
    fun useSuggestedCount() {
        getUiState().bulkPrintingState.balanceSuggested?.let { suggestedCount ->
            appliedSuggestedCount = suggestedCount
            setUiState(
                getUiState().copy(
                    isConfirmationBtnEnabled = true,
                    bulkPrintingState = getUiState().bulkPrintingState.copy(
                        balanceSuggested = null
                    ).withBulkQuantity(
                        suggestedCount
                    )
                )
            )
        }
    }

    private fun notifyBulkPrinting(
        reviewTransactionRequest: ReviewTransactionRequest,
        transactionDetails: TransactionDetails
    ) {
        // The status event fires only for a bulk request of exactly one card. The single-card
        // event also needs the pending or applied suggested count to equal 1.
        if (reviewTransactionRequest is BulkPrintingTransactionRequest) {
            if (reviewTransactionRequest.cardsCount == 1) {
                _statusEvent.setValue(transactionDetails.status)
                if ((getUiState().bulkPrintingState.balanceSuggested ?: appliedSuggestedCount) == 1) {
                    _singleCardEvent.setValue(transactionDetails.status)
                }
            }
        }
    }

    private fun canIncreaseQuantity(): Boolean =
        getUiState().bulkQuantityValue < getUiState().bulkPrintingState.maxBulkPrinting

    private fun canDecreaseQuantity(): Boolean = getUiState().bulkQuantityValue > 1

    private fun handleConfirmError(result: ErrorResult) {
        result.error?.let { error ->
            if (error is HttpErrorException) {
                when (error.code()) {
                    // The suggested count starts at 1 and is replaced by the value from the JSON
                    // error body; a missing body or a parse failure leaves it at 1. Confirmation
                    // stays disabled until useSuggestedCount is called.
                    428 -> {
                        var suggestedCount = 1
                        // obtain suggested card count from error body
                        try {
                            val errorBody =
                                Gson().fromJson(
                                    error.response()?.errorBody()?.charStream(),
                                    SuggestBalanceResponseError::class.java
                                )
                            suggestedCount = errorBody.getSuggestedCount()
                        } catch (e: Exception) {}
                        setUiState(
                            getUiState().copy(
                                isConfirmationBtnEnabled = false,
                                bulkPrintingState = getUiState().bulkPrintingState.copy(
                                    balanceSuggested = suggestedCount
                                )
                            )
                        )
                        // Emits the count just stored, so observers receive the parsed value or
                        // the fallback 1.
                        _suggestedCountEvent.setValue(getUiState().bulkPrintingState.balanceSuggested)
                    }

                    // Invalid or expired token errors go to errorEvent; every other HTTP code and
                    // any non-HTTP error goes to failure.
                    AuthErrorCodes.TokenIsInvalidOrExpired.code -> _errorEvent.setValue(error)

                    else -> failure().setValue(error)
                }
            } else failure().setValue(error)
        }
    }

    private fun requestReview(
        dalreRo: Int,
        reviewTransactionRequest: ReviewTransactionRequest
    ) {
        // The matching loading(false) comes at the end of handleReviewResult on both success and
        // error.
        loading().setValue(true)
        reviewTransactionUseCase.reviewTransaction(dalreRo, reviewTransactionRequest) {
            handleReviewResult(it)
        }
    }

    private fun enableConfirm() {
        // Each successful review gets a fresh random id, so a repeated review replaces the id that
        // confirmReview sends.
        reviewId = UUID.randomUUID().toString()
        setUiState(getUiState().copy(isConfirmationBtnEnabled = true))
    }

    private fun isIncomplete(extraMessage: ExtraMessage): Boolean =
        extraMessage.title == null || extraMessage.value == null

    private fun handleReviewResult(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                val reviewTransactionResponse = result.value as ReviewTransactionResponse
                // The raw items are kept for refreshCalculation. Extra messages missing a title or
                // value are removed in place, but only when the list is mutable at runtime, and
                // extraMessageData becomes null unless the list is an ArrayList.
                calculationItems = reviewTransactionResponse.calculationItems
                (reviewTransactionResponse.extraMessages as? MutableList<ExtraMessage>)?.removeAll { isIncomplete(it) }
                applyCalculationItems(reviewTransactionResponse.calculationItems)
                setUiState(
                    getUiState().copy(
                        serviceChargeItemsList = reviewTransactionResponse.serviceChargeItems,
                        extraMessageData = reviewTransactionResponse.extraMessages as? ArrayList
                    )
                )
                // Runs only on success, so after a failed review the confirm flag and reviewId
                // keep their previous values.
                enableConfirm()
            }

            is ErrorResult -> _errorEvent.setValue(result.error)
        }
        // Clears the indicator for both outcomes.
        loading().setValue(false)
    }

    private fun handleConfirmResult(reviewRequest: ReviewTransactionRequest, result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                val transactionDetails = result.value as TransactionDetails

                _transactionDetailsEvent.setValue(transactionDetails)
                // The details event is emitted before the bulk status events, so observers see the
                // details first.
                notifyBulkPrinting(reviewRequest, transactionDetails)
            }

            is ErrorResult -> handleConfirmError(result)
        }
        loading().setValue(false)
    }

    private fun loadOutStandingAmount() {
        // Unlike the review and confirm calls, this request doesn't touch the loading indicator,
        // and its errors go to failure rather than errorEvent.
        outStandingAmountUseCase.getOutStandingAmount { result ->
            handleOutStandingResult(result)
        }
    }

    private fun handleOutStandingResult(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                val outStandingAmountResponse = result.value as OutStandingAmountResponse
                setUiState(getUiState().copy(outStandingData = outStandingAmountResponse))
            }
            is ErrorResult -> failure().setValue(result.error)
        }
    }

    /**
     * Electricity and NFC workflows each map to their own string resource; any other workflow
     * yields null.
     */
    fun resolveWorkflowIcon(workflow: ApplicableWorkFlow): TextSource.ResourceText? {
        return when (workflow) {
            is ElectricityCardWorkFlow -> TextSource.ResourceText(StringIds.emoneyModuleReviewE)
            is NfcCardWorkflow -> TextSource.ResourceText(StringIds.emoneyModuleReviewN)
            else -> {
                null
            }
        }
    }

    /**
     * The first item becomes the total and the rest become the list: [total, fee, tax] gives total
     * plus [fee, tax]. A null or empty list leaves the earlier values in place.
     */
    private fun applyCalculationItems(items: List<InfoItemResult>?) {
        when {
            items?.isNotEmpty() == true -> {
                setUiState(
                    getUiState().copy(
                        totalAmount = items.first(),
                        collectionItemsList = ArrayList(items.subList(1, items.size))
                    )
                )
            }
        }
    }
}
