package com.velrerel.homemodule.platform.view.home

import kotlinx.coroutines.CancellationException

/** Lets a cancelled load end as cancelled: a caught CancellationException is thrown on, any other error is kept. */
internal fun rethrowCancellationException(error: Throwable) {
    if (error is CancellationException) throw error
}
