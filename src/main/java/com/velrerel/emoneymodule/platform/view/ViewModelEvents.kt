package com.velrerel.emoneymodule.platform.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import com.google.gson.Gson
import com.velrerel.basemodule.models.BaseModel
import com.velrerel.basemodule.models.MessageDetailsResponse
import retrofit2.HttpException

/** The base view model's failure LiveData under the names the e-money view models set it by. */
val BaseViewModel.errorEvent: MutableLiveData<Any?> get() = errorLiveData

val BaseViewModel.error: MutableLiveData<Any?> get() = errorLiveData

/** The view model's coroutine scope under the name the settings view model launches in. */
val BaseViewModel.handler: CoroutineScope get() = viewModelScope

/**
 * The server's message in an HTTP error's body (MessageDetailsResponse), or null when the body
 * is missing or not that JSON; the body is read once.
 */
fun BaseViewModel.parseHttpError(error: HttpException): BaseModel? =
    error.response()?.errorBody()?.string()?.let { body ->
        runCatching { Gson().fromJson(body, MessageDetailsResponse::class.java) }.getOrNull()
    }
