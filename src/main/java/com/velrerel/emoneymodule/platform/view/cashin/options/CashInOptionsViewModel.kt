/*
 * Backs the cash-in options screen. Public methods start requests on the injected use cases, and
 * every callback is routed to a private handler that publishes either a typed result on one of
 * five event fields or the error on errorLiveData. Construction immediately requests the
 * onboarding configuration, and a successful onboarding update requests it again, so
 * generalOnBoardingResponse is what isBankTransferListingOnboardingPending reads. The eligibility,
 * KYC, active-transaction and bank-list requests set loading to true, and their handlers set it
 * back to false. Every KYC path ends in publishKycStatus, with either the fetched status or an
 * empty KycStatus.
 */
package com.velrerel.emoneymodule.platform.view.cashin.options

import kycstate.KycStateType
import order.status.ApplicationStatus
import app.kyc.KycStatusMapper
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.domin.kycstatus.KycStatusUseCase
import com.velrerel.basemodule.models.emoney.cashin.ActiveCashInTransactionDetails
import com.velrerel.basemodule.models.emoney.request.UpdateGeneralOnBoardingRequest
import com.velrerel.basemodule.models.emoney.response.GeneralOnBoardingResponse
import com.velrerel.basemodule.models.emoney.response.KycRequirementLevel
import com.velrerel.basemodule.models.kyc.KycStatus
import com.velrerel.emoneymodule.core.domain.banktransfer.BankTransferUseCase
import com.velrerel.emoneymodule.core.domain.banktransfer.models.SubPaymentMethod
import com.velrerel.emoneymodule.core.domain.cashin.paymentmethods.PaymentMethodsUseCase
import com.velrerel.emoneymodule.core.domain.cashrequest.model.CashinEligibility
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethodType
import com.velrerel.emoneymodule.core.domain.checkeligibility.CheckEligibilityUseCase
import com.velrerel.emoneymodule.core.domain.onboarding.GeneralOnBoardingUseCase
import com.velrerel.utility.SingleLiveEvent

/**
 * ViewModel for the Cash-In Options screen.
 *
 * Orchestrates data fetching and state publishing. Each use case callback is delegated to a private handler.
 */
class CashInOptionsViewModel
constructor(
  private val checkEligibilityUseCase: CheckEligibilityUseCase,
  private val kycStatusUseCase: KycStatusUseCase,
  private val paymentMethodsUseCase: PaymentMethodsUseCase,
  private val bankTransferUseCase: BankTransferUseCase,
  private val generalOnBoardingUseCase: GeneralOnBoardingUseCase
) : BaseViewModel() {

  val eligibilityResult = SingleLiveEvent<CashinEligibility>()
  // The payment method type travels with the status so the observer knows which option it belongs
  // to. Failures, a missing vertical and NOT_REQUIRED all publish an empty KycStatus here instead
  // of an error.
  val paymentMethodKycStatus = SingleLiveEvent<Pair<PaymentMethodType, KycStatus>>()
  val activeCashInTransaction = SingleLiveEvent<ActiveCashInTransactionDetails>()
  val subPaymentMethods = SingleLiveEvent<List<SubPaymentMethod>>()
  // This stays empty until the first onboarding load succeeds. Until then,
  // isBankTransferListingOnboardingPending returns false.
  val generalOnBoardingResponse = SingleLiveEvent<GeneralOnBoardingResponse>()

  // Runs on construction. The onboarding load never touches the loading flag, so it does not show
  // progress alongside user-triggered requests.
  init {
    loadGeneralOnBoarding()
  }

  /**
   * Loads general onboarding configuration, leaving the use case's leading parameter at its default.
   */
  private fun loadGeneralOnBoarding() {
    generalOnBoardingUseCase.getGeneralOnBoarding { result ->
      handleGeneralOnBoardingResponse(result)
    }
  }

  /**
   * Handles response from [loadGeneralOnBoarding].
   */
  private fun handleGeneralOnBoardingResponse(result: CoroutinesHelpers) {
    when (result) {
      is Success -> {
                // The callback result carries untyped data. The cast ties this handler to the type
                // that getGeneralOnBoarding delivers.
                generalOnBoardingResponse.value = result.data as GeneralOnBoardingResponse
      }
      is ErrorResult -> {
        errorLiveData.value = result.error
      }
    }
  }

  /**
   * Handles response from [checkKycStatus].
   */
  private fun handleKycStatusResponse(paymentMethodType: PaymentMethodType, result: CoroutinesHelpers) {
    // Clears the flag that checkKycStatus set before either branch runs, so failures also stop the
    // loading indicator.
    loading.value = false
    when (result) {
      is Success -> {
        val kycStatus = result.data as KycStatus
                publishKycStatus(
                    paymentMethodType = paymentMethodType,
                    newKycStatus = kycStatus
                )
      }
      is ErrorResult -> {
        // A KYC lookup error is not sent to errorLiveData. The observer receives an empty status,
        // just as it does when no vertical is given.
        publishKycStatus(
          paymentMethodType = paymentMethodType,
          newKycStatus = KycStatus()
        )
      }
    }
  }

  /**
   * Publishes final kyc status value.
   */
  private fun publishKycStatus(
    paymentMethodType: PaymentMethodType,
    newKycStatus: KycStatus
  ) {
    this@CashInOptionsViewModel.paymentMethodKycStatus.value = paymentMethodType to newKycStatus
  }

  /**
   * Handles response from [updateOnboardingStatus].
   */
  private fun handleUpdateOnboardingResponse(result: CoroutinesHelpers) {
    when (result) {
      is Success -> {
        // Reloads the configuration so that generalOnBoardingResponse reflects the newly viewed
        // flag.
        loadGeneralOnBoarding()
      }
      is ErrorResult -> errorLiveData.value = result.error
    }
  }

  /**
   * Handles response from [checkEligibility].
   */
  private fun handleEligibilityResponse(result: CoroutinesHelpers) {
    loading.value = false
    when (result) {
      is Success -> {
        eligibilityResult.value = result.data as CashinEligibility
      }
      is ErrorResult -> {
        errorLiveData.value = result.error
      }
    }
  }

  /**
   * Handles response from [fetchActiveCashInTransaction].
   */
  private fun handleActiveCashInResponse(result: CoroutinesHelpers) {
    loading.value = false
    when (result) {
      is Success -> {
        activeCashInTransaction.value = result.data as ActiveCashInTransactionDetails
      }
      is ErrorResult -> {
        errorLiveData.value = result.error
      }
    }
  }

  /**
   * Handles response from [loadAvailableBanks].
   */
  private fun handleBankListResponse(result: CoroutinesHelpers) {
    loading.value = false
    when (result) {
      is Success -> {
        subPaymentMethods.value = result.data as List<SubPaymentMethod>
      }
      is ErrorResult -> errorLiveData.value = result.error
    }
  }

  /**
   * Checks KYC status for a given vertical and publishes the result.
   */
  fun checkKycStatus(vertical: String?, paymentMethodType: PaymentMethodType) {
    // A null or "" vertical skips the request and the loading flag. The empty status is published
    // immediately, on the calling thread.
    if (!vertical.isNullOrEmpty()) {
      loading.value = true
      kycStatusUseCase.getKycStatus(vertical) { result ->
        handleKycStatusResponse(paymentMethodType, result)
      }
    } else {
      publishKycStatus(
        paymentMethodType = paymentMethodType,
        newKycStatus = KycStatus()
      )
    }
  }

  /**
   * Checks if the bank transfer account listing onboarding bottom sheet is pending to be shown.
   */
  fun isBankTransferListingOnboardingPending(): Boolean {
    val response = generalOnBoardingResponse.value
    val bankTransferOnboarding = response?.bankTransferOnboardingDetails?.bankTransferCashInOnboarding

    // The comparison with false makes every null count as not pending: no response yet, a missing
    // section, or a missing flag. Only an explicit false returns true.
    return bankTransferOnboarding?.isBankTransferAccountListingOnboardingViewed == false
  }

  /**
   * Updates the onboarding status when a specific bottom sheet is viewed.
   */
  fun updateOnboardingStatus(type: String) {
    // Sets no loading flag. An error goes to errorLiveData, and success triggers a configuration
    // reload.
    generalOnBoardingUseCase.updateGeneralOnboarding(
      UpdateGeneralOnBoardingRequest(type)
    ) { result ->
      handleUpdateOnboardingResponse(result)
    }
  }

  /**
   * Triggers eligibility check.
   */
  fun checkEligibility() {
    loading.value = true
    checkEligibilityUseCase.checkEligibility { result ->
      handleEligibilityResponse(result)
    }
  }

  /**
   * Resolves and routes the KYC requirement value based on [KycRequirementLevel].
   */
  fun handleKycRequirement(
    kycRequirement: String?,
    kycVertical: String?,
    paymentMethodType: PaymentMethodType
  ) {
    // The match ignores letter case. A null requirement becomes the text "null" through
    // toString(), and any string that matches no entry's value falls back to NOT_REQUIRED.
    val kycLevel = KycRequirementLevel.entries.find {
      it.value.equals(other = kycRequirement.toString(), ignoreCase = true)
    } ?: KycRequirementLevel.NOT_REQUIRED

    when (kycLevel) {
      // Both levels fetch the real status. The vertical is then still checked in checkKycStatus.
      KycRequirementLevel.REQUIRED, KycRequirementLevel.OPTIONAL -> {
        checkKycStatus(
          vertical = kycVertical,
          paymentMethodType = paymentMethodType
        )
      }
      KycRequirementLevel.NOT_REQUIRED -> {
        publishKycStatus(
          paymentMethodType = paymentMethodType,
          newKycStatus = KycStatus()
        )
      }
    }
  }

  /**
   * Maps a [kycRequirement] level string and an application [status] string to a concrete [KycStateType].
   */
  fun resolveKycState(kycRequirement: String?, status: String?): KycStateType? {
    // Uses the same case-insensitive matching and NOT_REQUIRED fallback as handleKycRequirement.
    val kycLevel = KycRequirementLevel.entries.find {
      it.value.equals(other = kycRequirement.toString(), ignoreCase = true)
    } ?: KycRequirementLevel.NOT_REQUIRED

    // A null or unmatched application status falls back to CUSTOMER_SERVICE before the mapper
    // runs.
    val applicationStatus = ApplicationStatus.entries.find {
      it.value.equals(other = status.toString(), ignoreCase = true)
    } ?: ApplicationStatus.CUSTOMER_SERVICE

    val rawStatus = KycStatusMapper.resolveStatus(applicationStatus, kycLevel)
    // Compares the string forms of the two values, ignoring case. It returns null when no
    // KycStateType matches the mapper's result.
    return KycStateType.entries.find { it.kycState.toString().equals(other = rawStatus.toString(), ignoreCase = true) }
  }

  /**
   * Fetches active cash-in transaction for the given payment method.
   */
  fun fetchActiveCashInTransaction(paymentMethod: String) {
    // Loading is cleared in handleActiveCashInResponse on both success and error.
    loading.value = true
    paymentMethodsUseCase.getActiveCashInTransaction(
      paymentMethod
    ) { result ->
      handleActiveCashInResponse(result)
    }
  }

  /**
   * Loads the list of available banks for bank transfer.
   */
  fun loadAvailableBanks() {
    // The bank list is published as subPaymentMethods, and loading is cleared in
    // handleBankListResponse.
    loading.value = true
    bankTransferUseCase.listAvailableBanks { result ->
      handleBankListResponse(result)
    }
  }
}
