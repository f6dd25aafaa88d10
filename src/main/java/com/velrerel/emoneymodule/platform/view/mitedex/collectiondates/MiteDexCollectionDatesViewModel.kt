/*
 * Keeps the user's collection-date choice and sends it to the use case. The screen first calls
 * setSelection and may assign selectedCost, then submit builds a ChangeCollectionDateRequest from
 * those fields. The callback turns loading off and then either fires closeEvent on Success or
 * posts the error to error.
 */
package com.velrerel.emoneymodule.platform.view.mitedex.collectiondates

import com.velrerel.emoneymodule.platform.view.error
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.mitedex.requests.ChangeCollectionDateRequest
import com.velrerel.basemodule.models.emoney.response.CollectionDate
import com.velrerel.emoneymodule.core.domain.mitedex.MiteDexUseCase
import com.velrerel.utility.SingleLiveEvent
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success

class MiteDexCollectionDatesViewModel(private val miteDexUseCase: MiteDexUseCase) : BaseViewModel() {
    val closeEvent = SingleLiveEvent<Unit>()

    var selectedCollectionDate: String? = null
    var selectedCollectionOptionDate: String? = null
    var selectedCost: Double? = null
    /**
     * Stays 0 until setSelection is called, and submit sends whatever value it holds.
     */
    private var collectionOrderId: Int = 0
    fun setSelection(selectionOptionDate: String?, collectionDate: String?, orderId: Int) {
        selectedCollectionOptionDate = selectionOptionDate
        selectedCollectionDate = collectionDate
        collectionOrderId = orderId
    }


    /**
     * True when at least one date has a cost that is neither null nor 0.0; for example costs
     * [null, 0.0, 2.5] give true, while [null, 0.0] or an empty list give false.
     */
    fun hasAnyCost(dates: List<CollectionDate>): Boolean =
        dates.any { collectionDate -> collectionDate.cost != null && collectionDate.cost != 0.0 }

    fun submit() {
        loading.value = true
        val request =
            ChangeCollectionDateRequest(
                collectionOrderId = collectionOrderId,
                tenurePrice = selectedCost,
                collectionDateKey = selectedCollectionDate,
                collectionDateOptionKey = selectedCollectionOptionDate
            )
        miteDexUseCase.submitCollectionDate(request) { result ->
            onSubmitResult(result)
        }
    }

    private fun onSubmitResult(result: CoroutinesHelpers) {
        loading.value = false
        when (result) {
            is Success -> closeEvent.call()
            is ErrorResult -> error.value = result.error
        }
    }
}
