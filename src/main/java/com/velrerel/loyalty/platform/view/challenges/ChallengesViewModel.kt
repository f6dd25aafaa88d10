/*
 * Loads challenges through the use case and exposes them, together with loading and error state,
 * as LiveData for the fragment. loadChallenges raises the loading flag. The use case callback then
 * clears the flag and publishes either the list or the error.
 */
package com.velrerel.loyalty.platform.view.challenges

import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.loyalty.core.data.model.Challenge
import com.velrerel.loyalty.core.domain.challenges.ChallengesUseCase
import com.velrerel.utility.SingleLiveEvent

class ChallengesViewModel(private val challengesUseCase: ChallengesUseCase) : BaseViewModel() {

    private var challenges = SingleLiveEvent<List<Challenge>>()

    fun loadChallenges() {
       getLoadingState().postValue(true)
        challengesUseCase.getChallenges { handleResult(it) }
    }

    fun getChallenges() = challenges

    private fun handleResult(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                getLoadingState().postValue(false)
                // Delivered with a direct value assignment, while the loading flag is posted.
                challenges.value = result.data as List<Challenge>
            }
            is ErrorResult -> {
                getLoadingState().postValue(false)
                errorEvent().value = result.error
            }
        }
    }
}
