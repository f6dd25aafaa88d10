package com.velrerel.emoneymodule.platform.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import kotlinx.coroutines.CoroutineScope

/** The base view model's failure LiveData under the names the e-money view models set it by. */
val BaseViewModel.errorEvent: MutableLiveData<Any?> get() = errorLiveData

val BaseViewModel.error: MutableLiveData<Any?> get() = errorLiveData

/** The view model's coroutine scope under the name the settings view model launches in. */
val BaseViewModel.handler: CoroutineScope get() = viewModelScope
