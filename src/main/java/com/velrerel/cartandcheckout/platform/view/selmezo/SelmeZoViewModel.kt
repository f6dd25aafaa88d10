package com.velrerel.cartandcheckout.platform.view.selmezo

import android.text.TextUtils
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.cartandcheckout.core.data.models.SelmeZoParams
import com.velrerel.cartandcheckout.core.domain.selmezo.SelmeZoUseCase
import com.velrerel.utility.SingleLiveEvent

/**
 * Address Confirmation ViewModel
 *
 * Features:
 * - Form validation (building number and main street are required)
 * - Loading state management
 * - Address update event handling
 * - Error state management
 *
 * The confirm request itself is delegated to the UseCase.
 */
class SelmeZoViewModel(
    private val selmeZoUseCase: SelmeZoUseCase
) : BaseViewModel() {

    // Result of the confirm request (loading and error state come from BaseViewModel)
    private val addressUpdatedEvent = SingleLiveEvent<Boolean>()

    // Field-specific validation errors
    private val buildingNumberErrorEvent = SingleLiveEvent<Boolean>()
    /**
     * SingleLiveEvent is used so a validation error is not re-delivered after a configuration
     * change re-subscribes the observer.
     */
    private val mainStreetErrorEvent = SingleLiveEvent<Boolean>()

    /**
     * Submit address confirmation form
     *
     * Flow:
     * 1. Validate form data
     * 2. Show loading state
     * 3. Call UseCase.confirmAddress()
     * 4. Update LiveData based on result
     *
     * @param addressParams Address form params containing all fields
     */
    fun submit(addressParams: SelmeZoParams) {
        // Validate form
        if (!validateParams(addressParams)) {
            // Invalid input returns before loading is posted, so the spinner never shows for a
            // form that was not sent.
            return
        }

        // Show loading
        loadingLiveData().postValue(true)

        // Delegate to UseCase
        selmeZoUseCase.confirmAddress(addressParams) { result ->
            handleConfirmResult(result as CoroutinesHelpers)
        }
    }

    /**
     * Validate address confirmation params
     * Uses field-specific error events for inline validation;
     * stops at the first missing field
     *
     * @return true if all fields are valid, false otherwise
     */
    private fun validateParams(addressParams: SelmeZoParams): Boolean {
        // Validate building number (mandatory)
        if (TextUtils.isEmpty(addressParams.building_number?.trim())) {
            // Trimming makes a whitespace-only value such as "  " count as missing.
            buildingNumberErrorEvent.postValue(true)
            return false
        }

        // Validate main street (mandatory)
        if (TextUtils.isEmpty(addressParams.mainStreet?.trim())) {
            mainStreetErrorEvent.postValue(true)
            return false
        }

        // Side street is optional and never checked.
        return true
    }

    /**
     * Handle address confirmation result from UseCase
     */
    private fun handleConfirmResult(result: CoroutinesHelpers) {
        // Loading is cleared first in both branches, so the spinner is off before the fragment
        // reacts and navigates back.
        when (result) {
            is Success -> {
                // Success - address confirmed and updated
                loadingLiveData().postValue(false)
                addressUpdatedEvent.postValue(true)
            }

            is ErrorResult -> {
                // Error - display error message
                loadingLiveData().postValue(false)
                // This is a direct set, not postValue, so the callback must run on the main thread
                // or it throws.
                errorLiveData().value = result.error
                // Posting false keeps the fragment on screen; only true triggers navigation.
                addressUpdatedEvent.postValue(false)
            }
        }
    }

    /**
     * Get address updated event for fragment to observe
     */
    fun getAddressUpdatedEvent(): SingleLiveEvent<Boolean> = addressUpdatedEvent

    /**
     * Get building number error event for fragment to observe
     */
    fun getBuildingNumberErrorEvent(): SingleLiveEvent<Boolean> = buildingNumberErrorEvent

    /**
     * Get main street error event for fragment to observe
     */
    fun getMainStreetErrorEvent(): SingleLiveEvent<Boolean> = mainStreetErrorEvent
}
