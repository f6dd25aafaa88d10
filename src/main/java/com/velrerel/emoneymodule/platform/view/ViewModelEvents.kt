package com.velrerel.emoneymodule.platform.view

import androidx.lifecycle.MutableLiveData
import com.velrerel.basemodule.base.platform.view.BaseViewModel

/** The base view model's failure LiveData under the names the e-money view models set it by. */
val BaseViewModel.errorEvent: MutableLiveData<Any?> get() = errorLiveData

val BaseViewModel.error: MutableLiveData<Any?> get() = errorLiveData
