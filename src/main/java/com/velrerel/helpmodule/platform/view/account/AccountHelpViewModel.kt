package com.velrerel.helpmodule.platform.view.account

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.helpmodule.core.domain.suggestions.SuggestionsUseCase
import com.velrerel.utility.SingleLiveEvent

/**
 * Shared across help screens through the activity scope, so its state outlives a single fragment.
 */
class AccountHelpViewModel (private val suggestionsUseCase: SuggestionsUseCase) : BaseViewModel(){

    /**
     * A SingleLiveEvent delivers each value once, so a reobserving view does not replay it.
     */
    private val events = SingleLiveEvent<Any>()
}
