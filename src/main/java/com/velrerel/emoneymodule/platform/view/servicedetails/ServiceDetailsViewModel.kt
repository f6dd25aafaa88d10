/*
 * Drives a service-details screen by loading a RenroTraResponse, service info, cash-in eligibility
 * and IxraVik through use cases and publishing each result into its own LiveData or event. Each
 * use case reports back through a private lambda that branches on Success or ErrorResult and casts
 * the data. A RenroTraResponse starts a chain: its KYC requirement decides whether a KycStatus is
 * fetched, the status is stored, and updateKycState combines both into the Account kept in Compose
 * state. Every load except loadIxraVik raises the loading() flag, and the result handlers lower
 * it.
 */
package com.velrerel.emoneymodule.platform.view.servicedetails

import network.HttpErrorException
import app.kyc.Account
import app.kyc.KycStatusMapper
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import app.util.AuthErrorCodes
import order.status.ApplicationStatus
import kycvertical.KycVerticalChecker
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import com.velrerel.basemodule.base.core.domain.emoney.IxraVikUseCase
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.domin.kycstatus.KycStatusUseCase
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.IxraVik
import com.velrerel.basemodule.models.emoney.response.KycRequirementLevel
import com.velrerel.basemodule.models.emoney.response.RenroTraResponse
import com.velrerel.basemodule.models.kyc.KycStatus
import com.velrerel.emoneymodule.core.domain.cashrequest.model.CashinEligibility
import com.velrerel.emoneymodule.core.domain.checkeligibility.CheckEligibilityUseCase
import com.velrerel.emoneymodule.core.domain.renrotra.RenroTraUseCase
import com.velrerel.emoneymodule.core.domain.services.ServicesUseCase
import com.velrerel.utility.SingleLiveEvent
import app.country.settings.GetAppCurrencyUseCase

class ServiceDetailsViewModel(
    private val renroTraUseCase: RenroTraUseCase,
    private val servicesUseCase: ServicesUseCase,
    private val checkEligibilityUseCase: CheckEligibilityUseCase,
    private val ixraVikUseCase: IxraVikUseCase,
    private val getAppCurrencyUseCase: GetAppCurrencyUseCase,
    private val kycStatusUseCase: KycStatusUseCase
) : BaseViewModel() {

    // ================= Live Data Containers =================
    val renroTra = MutableLiveData<RenroTraResponse>()
    val kycStatus = MutableLiveData<KycStatus>()
    val cashinEligibility = SingleLiveEvent<CashinEligibility>()
    val ixraVik = MutableLiveData<IxraVik>()
    /**
     * This is read once, when the view model is constructed.
     */
    val currency = getAppCurrencyUseCase.invoke()
    val eMoneyService = MutableLiveData<EMoneyService>()
    /**
     * It carries no payload and is triggered only through call() in onServiceInfoResult.
     */
    val noticeEvent = SingleLiveEvent<Any>()

    // =======================================================

    private val kycStateHolder = mutableStateOf<Account?>(null) // MutableState
    fun getKycState() = kycStateHolder.value

    // ================= Callbacks =================
    private val onRenroTraResult = { result: CoroutinesHelpers ->
        when (result) {
            is Success -> {
                val data = result.data as RenroTraResponse
                // This is stored before handleKycRequirement runs because updateKycState reads
                // renroTra.value for the requirement level; otherwise it would read the previous
                // response or none.
                renroTra.value = data
                handleKycRequirement(data.getKycRequirementLevel(), data.kycVertical)
            }

            is ErrorResult -> {
                // Loading is lowered here only on error; on success it is lowered later, in the
                // KYC step.
                loading().value = false
                errorEvent().value = result.error!!
            }
        }
    }

    private val onServiceInfoResult = { result: CoroutinesHelpers ->
        loading().value = false
        when (result) {
            is Success -> {
                eMoneyService.value = result.data as EMoneyService
            }

            is ErrorResult -> {
                // Only an HttpErrorException whose code equals NO_EMONEY_AND_NO_KYC's code raises
                // noticeEvent. Any other error, including a non-HTTP one that casts to null, goes
                // to errorEvent.
                val errorData = result.error as? HttpErrorException
                if (errorData?.code == AuthErrorCodes.NO_EMONEY_AND_NO_KYC.code) {
                    noticeEvent.call()
                } else {
                    errorEvent().value = result.error
                }
            }
        }
    }

    private val onKycStatusResult = { result: CoroutinesHelpers ->
        when (result) {
            is Success -> {
                val newKycStatus = result.data as KycStatus
                applyKycStatus(newKycStatus)
            }

            is ErrorResult -> {
                // A failed status lookup is not reported. An empty KycStatus is applied instead,
                // so the KYC state is still resolved and loading still ends.
                val newKycStatus = KycStatus()
                applyKycStatus(newKycStatus)
            }
        }
    }

    private val onEligibilityResult = { result: CoroutinesHelpers ->
        loading().value = false
        when (result) {
            is Success -> {
                cashinEligibility.value = result.data as CashinEligibility
            }

            is ErrorResult -> {
                errorEvent().value = result.error
            }
        }
    }

    private val onIxraVikResult = { result: CoroutinesHelpers ->
        when (result) {
            is Success -> {
                ixraVik.value = result.data as IxraVik
            }

            is ErrorResult -> {
                ixraVik.value = IxraVik()
                // A default status is posted before the error so observers waiting on ixraVik
                // still receive a value.
                errorEvent().value = result.error!!
            }
        }
    }

    // ================= Core Functions =================

    fun loadRenroTra(serviceId: Int, subServiceId: Int?) {
        // The flag is lowered later, either by onRenroTraResult's error branch or by the KYC step
        // that follows success.
        loading().value = true
        renroTraUseCase.getRenroTra(serviceId, subServiceId, onRenroTraResult)
    }

    fun loadServiceInfo(serviceId: Int) {
        loading().value = true
        servicesUseCase.getServiceInfo(serviceId) {
            onServiceInfoResult(it)
        }
    }

    /** Decides if we need to fetch KYC dynamically */
    fun handleKycRequirement(kycRequirementLevel: KycRequirementLevel, kycVertical: String?) {
        // Every level ends with a stored KycStatus and a refreshed Account state. REQUIRED keeps
        // loading up until the status arrives, while OPTIONAL clears it first and then fetches.
        when (kycRequirementLevel) {
            KycRequirementLevel.REQUIRED -> {
                // KYC required, fetch status
                fetchKycStatus(kycVertical)
            }

            KycRequirementLevel.OPTIONAL -> {
                loading().value = false
                // Optional - fetch status as well
                fetchKycStatus(kycVertical)
            }

            KycRequirementLevel.NOT_REQUIRED -> {
                loading().value = false
                // This sets the same empty status that applyKycStatus(KycStatus()) would, without
                // a request.
                kycStatus.value = KycStatus() // Default
                updateKycState()
            }
        }
    }

    // After KycStatus fetched
    private fun applyKycStatus(newKycStatus: KycStatus) {
        loading().value = false
        kycStatus.value = newKycStatus
        updateKycState()
    }

    fun setKycState(newState: Account?) {
        kycStateHolder.value = newState
    }

    /** Evaluate if KYC is mandatory for this service */
    fun isKycNeeded(): Boolean {
        val currentServiceBrand = renroTra.value
        val requirement = currentServiceBrand?.kycRequirement
        // The requirement is compared case-insensitively with each enum value's string, and no
        // match gives NOT_REQUIRED.
        val requirementLevel =
            KycRequirementLevel.values().find {
                it.value.equals(requirement.toString(), true)
            } ?: KycRequirementLevel.NOT_REQUIRED
        val status = kycStatus.value?.application?.status
        val applicationStatus =
            ApplicationStatus.values().find { it.value.equals(status.toString(), true) }
                ?: ApplicationStatus.CUSTOMER_SERVICE

        // For example, with REQUIRED an APPROVED status gives false, while any other or unmatched
        // status (which falls back to CUSTOMER_SERVICE) gives true. With OPTIONAL, the result is
        // true only when KycVerticalChecker.check rejects the vertical and the status is NEW.
        return when (requirementLevel) {
            KycRequirementLevel.REQUIRED -> applicationStatus != ApplicationStatus.APPROVED
            KycRequirementLevel.OPTIONAL -> {
                val vertical = currentServiceBrand?.kycVertical
                !KycVerticalChecker.check(vertical) && applicationStatus == ApplicationStatus.NEW
            }

            KycRequirementLevel.NOT_REQUIRED -> false
        }
    }

    fun updateKycState() {
        val status = kycStatus.value?.application?.status
        // Unlike in isKycNeeded, an unmatched status is not defaulted: applicationStatus stays
        // null and is passed to KycStatusMapper.resolveStatus as it is.
        val applicationStatus =
            ApplicationStatus.values().find {
                it.value.equals(
                    status.toString(),
                    true
                )
            }

        val requirement = renroTra.value?.kycRequirement
        val requirementLevel =
            KycRequirementLevel.values().find {
                it.value.equals(
                    requirement.toString(),
                    true
                )
            } ?: KycRequirementLevel.NOT_REQUIRED
        // The requirement level comes from the current renroTra value, so this must run after that
        // response is stored.
        val newState = KycStatusMapper.resolveStatus(
            applicationStatus,
            requirementLevel
        )
        setKycState(newState)
    }

    fun checkEligibility() {
        loading().value = true
        checkEligibilityUseCase.checkEligibility { onEligibilityResult(it) }
    }

    fun loadIxraVik() {
        // Unlike the other loads, this one does not touch the loading flag.
        ixraVikUseCase.getIxraVik { onIxraVikResult(it) }
    }

    fun fetchKycStatus(kycVertical: String?) {
        // A null or empty vertical skips the request and applies an empty KycStatus at once, so
        // callers get the same outcome as a failed lookup.
        if (!kycVertical.isNullOrEmpty()) {
            kycStatusUseCase.getKycStatus(kycVertical) { onKycStatusResult(it) }
        } else {
            val newKycStatus = KycStatus()
            applyKycStatus(newKycStatus)
        }
    }

}
