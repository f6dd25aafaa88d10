/*
 * Loads one scheme's details and then its list of selling schemes, and sends the results to the
 * screen through live data and one-shot events. loadDetails starts the first request and
 * onDetailsResult stores the response in detailsEvent. loadSellingSchemes reads the service, brand
 * and sub-service ids back from detailsEvent, so it has no effect until details have been
 * delivered. Both callbacks clear the loading flag before they send out a result or an error.
 */
package com.velrerel.emoneymodule.platform.view.dalrero

import androidx.lifecycle.MutableLiveData
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.TransferMode
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import com.velrerel.basemodule.models.emoney.workflow.DalreRoDetailsResponse
import com.velrerel.emoneymodule.core.domain.dalrero.DalreRoUseCase
import com.velrerel.utility.SingleLiveEvent
import app.util.AuthErrorCodes
import extensions.isTrue
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import retrofit2.HttpException

class DalreRoViewModel(
    private val dalreRoUseCase: DalreRoUseCase
) : BaseViewModel() {

    val sellingSchemes = MutableLiveData<List<DalreRo>>()

    val detailsEvent = SingleLiveEvent<DalreRoDetailsResponse>()
    val digitalIdEvent = SingleLiveEvent<Unit>()
    /** Raised when the scheme list cannot be loaded, so the screen shows its empty state. */
    val showEmptyState = SingleLiveEvent<Unit>()

    /**
     * This is the use-case callback for the details request. Success gives a
     * DalreRoDetailsResponse, which stays in detailsEvent.value for loadSellingSchemes to read
     * later.
     */
    private fun onDetailsResult(it: CoroutinesHelpers) {
        loading.value = false
        when (it) {
            is Success -> {
                detailsEvent.value = it.data as DalreRoDetailsResponse
            }
            is ErrorResult -> {
                // An HTTP failure with the digital-ID status raises digitalIdEvent and not the
                // general error. Any other failure, including an exception that is not an
                // HttpException, goes to error().
                if ((it.exception as? HttpException)?.code() == AuthErrorCodes.digitalIdErrorCode()) {
                    digitalIdEvent.call()
                } else {
                    error().value = it.exception
                }
            }
        }
    }

    private fun onSchemesResult(it: CoroutinesHelpers) {
        loading.value = false
        when (it) {
            is Success -> {
                // This cast is unchecked, so a list with other element types passes here and only
                // fails when an element is read.
                sellingSchemes.value = it.data as List<DalreRo>
            }
            is ErrorResult -> {
                // The empty state is raised before the error is posted, so the screen can show
                // both.
                showEmptyState.value = Unit
                error().value = it.exception
            }
        }
    }

    fun loadDetails(dalreRoId: Int) {
        loading.value = true
        dalreRoUseCase.getDalreRoDetails(dalreRoId, ::onDetailsResult)
    }

    fun loadSellingSchemes() {
        loading.value = true
        // Nothing is requested until the details with service and brand are loaded
        val clientServiceId = detailsEvent.value?.service?.id ?: return
        // The brand id must also be present. The sub-service id is passed through even when it is
        // null.
        val brandId = detailsEvent.value?.brand?.brandId ?: return
        dalreRoUseCase.getSellingSchemes(
            clientServiceId,
            brandId,
            detailsEvent.value?.subService?.subServiceId,
            ::onSchemesResult
        )
    }

    fun isDigitalIdSatisfied(
        dalreRo: DalreRo,
        isHasMeezaDigitalId: Boolean?
    ): Boolean {
        // The scheme fails the check only when it requires the digital ID and the caller passes
        // false. For example, required=true with false gives false, required=true with null gives
        // true, and required=false with false gives true.
        return if (dalreRo.meezaDigitalIdRequired == true && isHasMeezaDigitalId != null) {
            isHasMeezaDigitalId
        } else {
            true
        }
    }

    fun isMiteDexDelinquent(): Boolean {
        // This is true only when the loaded details are marked delinquent and their cashInType
        // matches the INSTANT_PLUS value, ignoring case. For example, "instant_plus" matches
        // "INSTANT_PLUS".
        return if (detailsEvent.value?.isDelinquent.isTrue() &&
            TransferMode.INSTANT_PLUS.getValue().equals(detailsEvent.value?.cashInType, true)
        ) {
            true
        } else false
    }

}
