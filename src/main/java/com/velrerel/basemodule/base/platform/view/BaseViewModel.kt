package com.velrerel.basemodule.base.platform.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import network.HttpErrorException

/**
 * The state every screen's view model shares with its base screen: whether a call is running,
 * the error of the last failed call (BaseFragment shows it: an HttpException by its code, an
 * IOException as no connection), and messages to show once. The view models read and set each
 * under several names; each name is the same LiveData.
 */
abstract class BaseViewModel : ViewModel() {
    val loading = MutableLiveData<Boolean>()

    /** The same LiveData as loading, as the screens read it by property. */
    @get:JvmName("loadingLiveDataProperty")
    val loadingLiveData: MutableLiveData<Boolean> get() = loading

    /** The last failure: a Throwable, or the message to show for it. */
    val errorLiveData = MutableLiveData<Any?>()

    /** A failure the data layer classified (not found, unauthorized, ...). */
    val dataExceptionLiveData = MutableLiveData<Any?>()

    /** A message shown once as a snackbar; reset to "" after it is shown. */
    val messageLiveData = MutableLiveData<String>()

    /**
     * An error text shown once by BaseDialogFragment; reset to "" after it is shown. Read through
     * errorMessage(): several view models hold an errorMessage field of their own.
     */
    private val errorText = MutableLiveData<String>()

    fun loading(): MutableLiveData<Boolean> = loading
    fun loadingLiveData(): MutableLiveData<Boolean> = loading
    fun getLoadingLiveData(): MutableLiveData<Boolean> = loading
    fun isLoading(): MutableLiveData<Boolean> = loading
    fun getLoadingState(): MutableLiveData<Boolean> = loading

    fun errorLiveData(): MutableLiveData<Any?> = errorLiveData
    open fun error(): MutableLiveData<Any?> = errorLiveData
    fun getError(): MutableLiveData<Any?> = errorLiveData
    fun failure(): MutableLiveData<Any?> = errorLiveData
    fun errorEvent(): MutableLiveData<Any?> = errorLiveData
    fun errorMessage(): MutableLiveData<String> = errorText

    fun messageLiveData(): MutableLiveData<String> = messageLiveData

    /**
     * The same LiveData as loading, as the home view models post to it; a member extension, so
     * that a view model may keep its own showLoading.
     */
    val BaseViewModel.showLoading: MutableLiveData<Boolean> get() = loading

    /** The last failure: the same LiveData as errorLiveData, as the home view models set it. */
    val errorString: MutableLiveData<Any?> get() = errorLiveData

    /** The view model's scope (viewModelScope), as the home view models launch in it. */
    val uiScope: CoroutineScope get() = viewModelScope

    /** Whether a removal is running: the same LiveData as loading. */
    fun deletionState(): MutableLiveData<Boolean> = loading

    /** The last failure: the same LiveData as errorLiveData. */
    fun errorState(): MutableLiveData<Any?> = errorLiveData

    /** The view model's coroutine scope (viewModelScope, cancelled when it is cleared). */
    val scope: CoroutineScope
        get() = viewModelScope

    fun scope(): CoroutineScope = viewModelScope

    /**
     * The text shown for a failed call: the server's message for an HTTP error, else the failure's
     * own message.
     */
    fun toErrorMessage(error: Any?): String =
        (error as? HttpErrorException)?.errorMessage
            ?: (error as? Throwable)?.message
            ?: error?.toString().orEmpty()

    /** A failure of the view model's own work, posted where BaseFragment shows it. */
    fun handleError(error: Any?) {
        errorLiveData.value = error
    }
}
