/*
 * View model that asks TutorialUseCase for tutorials, passing handleResult as the callback.
 * Loading is set true before the call and false on success or failure; success publishes the list
 * through tutorialEvents and failure publishes the error through errorState.
 */
package com.velrerel.helpmodule.platform.view.tutorial

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.helpmodule.core.data.model.TutorialItem
import com.velrerel.helpmodule.core.domain.tutorial.TutorialUseCase
import com.velrerel.utility.SingleLiveEvent
import app.result2.CoroutinesHelpers as ResultState
import app.result2.ErrorResult as FailureState
import app.result2.Success as SuccessState

class TutorialViewModel(private val tutorialUseCase: TutorialUseCase) : BaseViewModel() {

    val tutorialEvents = SingleLiveEvent<List<TutorialItem>>()

    @Suppress("UNCHECKED_CAST")
    private fun handleResult(result: ResultState) {
        // Results of any other type match neither branch, so loading stays true and nothing is
        // published.
        when (result) {
            is SuccessState -> {
                getLoadingState().postValue(false)
                // setValue is used here, unlike postValue above, so this callback must run on the
                // main thread; result.data is cast unchecked to ApiResponse<List<TutorialItem>>.
                tutorialEvents.value = (result.data as ApiResponse<List<TutorialItem>>).data
            }
            is FailureState -> {
                getLoadingState().postValue(false)
                errorState().value = result.error
            }
        }
    }

    fun loadTutorials() {
        getLoadingState().postValue(true)
        tutorialUseCase.getTutorials(::handleResult)
    }

}
