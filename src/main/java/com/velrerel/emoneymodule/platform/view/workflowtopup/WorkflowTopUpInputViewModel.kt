package com.velrerel.emoneymodule.platform.view.workflowtopup

import androidx.lifecycle.MutableLiveData
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.utility.SingleLiveEvent

/**
 * Screen state starts ready to submit and not processing; message and error start with no value
 * until they are set.
 */
class WorkflowTopUpInputViewModel : BaseViewModel() {
    private val canSubmit = MutableLiveData(true)
    private val processing = MutableLiveData(false)
    private val message = MutableLiveData<String>()
    private val error = MutableLiveData<String>()

    /**
     * One-shot navigation signal, so it is not replayed to a new observer after a configuration
     * change.
     */
    private val navigateEvent = SingleLiveEvent<Any>()

    fun getProcessing() = processing
    fun getError() = error
    fun getCanSubmit(): MutableLiveData<Boolean> = canSubmit
    fun getMessage() = message
    fun getNavigateEvent() = navigateEvent

    /**
     * Null-safe reads that return false when no value has been set.
     */
    fun isProcessing() = processing.value ?: false
    fun isCanSubmit() = canSubmit.value ?: false
}
