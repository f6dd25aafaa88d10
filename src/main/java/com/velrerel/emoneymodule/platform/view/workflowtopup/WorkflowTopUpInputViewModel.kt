package com.velrerel.emoneymodule.platform.view.workflowtopup

import androidx.lifecycle.MutableLiveData
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.utility.SingleLiveEvent

/**
 * Screen state starts ready to submit and not processing; message and error start with no value
 * until they are set.
 */
class WorkflowTopUpInputViewModel : BaseViewModel() {
    val canSubmit = MutableLiveData(true)
    val processing = MutableLiveData(false)
    val message = MutableLiveData<String?>()

    /** The amount error; named apart on the JVM from the base view model's getError(). */
    @get:JvmName("getAmountError")
    val error = MutableLiveData<String?>()

    /**
     * One-shot navigation signal, so it is not replayed to a new observer after a configuration
     * change.
     */
    val navigateEvent = SingleLiveEvent<Any>()

    /**
     * Null-safe reads that return false when no value has been set.
     */
    fun isProcessing() = processing.value ?: false
    fun isCanSubmit() = canSubmit.value ?: false
}
