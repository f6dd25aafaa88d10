/*
 * Loads one cash-in transaction's details into observable page state and, for bank transfers,
 * flags that page when a pending-transfer onboarding is still unviewed. Data flows from
 * loadCashDetails through the use case callback into handleCashDetailsResult, which stores the
 * page and then calls refreshOnboardingIfBankTransfer. That call fetches onboarding, and its
 * handler may rewrite the first calculation entry. Sharing and the onboarding update run
 * separately, reporting only through printTransaction and errorLiveData. The onboarding check
 * reads the stored page, so it can only pass after details have loaded.
 */
package com.velrerel.emoneymodule.platform.view.cashin.finalpage

import extensions.isTrue
import app.content.TextSource
import app.ids.StringIds
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.cashinfinalpage.PaymentStatus
import com.velrerel.basemodule.models.emoney.request.OnboardingType
import com.velrerel.basemodule.models.emoney.request.UpdateGeneralOnBoardingRequest
import com.velrerel.basemodule.models.emoney.response.GeneralOnBoardingResponse
import com.velrerel.basemodule.models.emoney.response.PrintTransactionResponse
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethodType
import com.velrerel.emoneymodule.core.domain.m2m.M2MUseCase
import com.velrerel.emoneymodule.core.domain.onboarding.GeneralOnBoardingUseCase
import com.velrerel.emoneymodule.core.domain.transactionhistory.models.CashType
import com.velrerel.utility.SingleLiveEvent

class CashInOutFinalPageViewModel(
    private val m2MUseCase: M2MUseCase,
    private val generalOnBoardingUseCase: GeneralOnBoardingUseCase
) : BaseViewModel() {

    /**
     * Single source of page state; every read and write in this class goes through it, and
     * normeTecPage exposes the same object.
     */
    private val normeTecPageData = MutableLiveData<NormeTecPageData>()
    /**
     * Written only by handleShareResult after a successful share.
     */
    private val printTransactionEvent = SingleLiveEvent<PrintTransactionResponse>()

    /**
     * Typed as MutableLiveData, so holders of this property can also assign the page value.
     */
    val normeTecPage: MutableLiveData<NormeTecPageData> = normeTecPageData
    val printTransaction: LiveData<PrintTransactionResponse> = printTransactionEvent

    // Flags the first calculation entry for the pending bank transfer onboarding; the rest stay unchanged
    private fun updateCalculationData() {
        // Returns early, leaving the page untouched, when no page is stored or calculationData is
        // null or empty.
        val updatedList = normeTecPageData.value
            ?.calculationData
            ?.firstOrNull()
            ?.copy(
                hasOnboarding = true,
                title = TextSource.ResourceText(StringIds.bankTransferPendingTitle)
            )?.run {
                // Keeps the original order. For example, [A, B, C] becomes [A', B, C], where A' is
                // A with the flag and pending title.
                listOf(this) + (normeTecPageData.value?.calculationData?.drop(1).orEmpty())
            } ?: return
        normeTecPageData.value = normeTecPageData.value?.copy(calculationData = updatedList)
    }

    private fun isBankTransferPendingOnboarding(response: GeneralOnBoardingResponse): Boolean {
        // All three must hold: the viewed flag is not true, the stored payment method equals the
        // bank transfer value and the stored status is PENDING.
        return response.bankTransferOnboardingDetails
            ?.bankTransferCashInOnboarding
            ?.isBankTransferPendingTransactionOnboardingViewed
            .isTrue().not() && normeTecPageData.value?.paymentMethod == PaymentMethodType.BANK_TRANSFER.value
                && normeTecPageData.value?.status == PaymentStatus.PENDING
    }

    private fun handleCashDetailsResult(result: CoroutinesHelpers) {
        // Cleared before branching so that both success and error end the loading state.
        loading.value = false
        when (result) {
            is Success -> {
                // The cast holds only if getCashDetails reports NormeTecPageData on success;
                // any other type throws here.
                normeTecPageData.value = result.value as NormeTecPageData
                // Runs after storing the new page so that the payment method check reads the fresh
                // data.
                refreshOnboardingIfBankTransfer()
            }
            is ErrorResult -> {
                errorLiveData.value = result.error
            }
        }
    }

    private fun handleGeneralOnBoardingResult(result: CoroutinesHelpers) {
        // Does not touch loading, because loadGeneralOnBoarding never sets it.
        when (result) {
            is Success -> {
                if (isBankTransferPendingOnboarding(result.value as GeneralOnBoardingResponse)) {
                    updateCalculationData()
                }
            }
            is ErrorResult -> {
                errorLiveData.value = result.error
            }
        }
    }

    private fun handleShareResult(result: CoroutinesHelpers) {
        loading.value = false
        when (result) {
            is Success -> {
                printTransactionEvent.value = result.value as PrintTransactionResponse
            }
            is ErrorResult -> {
                errorLiveData.value = result.error
            }
        }
    }

    private fun handleUpdateOnboardingResult(result: CoroutinesHelpers) {
        // A successful update changes no state here; only failures are surfaced.
        when (result) {
            is Success -> {
            }
            is ErrorResult -> {
                errorLiveData.value = result.error
            }
        }
    }

    fun refreshOnboardingIfBankTransfer() {
        // Does nothing while no page is stored, because the null payment method fails the
        // comparison.
        if (normeTecPageData.value?.paymentMethod == PaymentMethodType.BANK_TRANSFER.value)
            loadGeneralOnBoarding()
    }

    fun loadCashDetails(id: Long) {
        loading.value = true
        // Always requests the CASH_IN type, whatever kind of transaction the id refers to.
        m2MUseCase.getCashDetails(id, CashType.CASH_IN) {
            handleCashDetailsResult(it)
        }
    }

    fun loadGeneralOnBoarding() {
        generalOnBoardingUseCase.getGeneralOnBoarding {
            handleGeneralOnBoardingResult(it)
        }
    }

    fun shareTransaction(transactionId: Long) {
        loading.value = true
        m2MUseCase.shareM2MTransaction(transactionId) {
            handleShareResult(it)
        }
    }

    fun updateBankTransferPendingOnboarding() {
        // Sends only the onboarding type value. The stored page is neither refetched nor reverted
        // afterwards.
        generalOnBoardingUseCase.updateGeneralOnboarding(
            UpdateGeneralOnBoardingRequest(OnboardingType.BANK_TRANSFER_PENDING_TRANSACTION_ONBOARDING.value)
        ) {
            handleUpdateOnboardingResult(it)
        }
    }
}
