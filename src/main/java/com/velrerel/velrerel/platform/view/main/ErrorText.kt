package com.velrerel.velrerel.platform.view.main

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import network.HttpErrorException

/**
 * The text shown for a failed call: the server's message for an HTTP error, else the failure's
 * own message.
 */
internal fun BaseViewModel.toErrorMessage(error: Any?): String =
    (error as? HttpErrorException)?.errorMessage
        ?: (error as? Throwable)?.message
        ?: error?.toString().orEmpty()
