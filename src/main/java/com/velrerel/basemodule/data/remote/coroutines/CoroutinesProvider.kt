package com.velrerel.basemodule.data.remote.coroutines

import app.result2.CoroutinesHelpers
import kotlinx.coroutines.Job

/** Runs a repository call off the main thread and hands its outcome to the callback. */
interface CoroutinesProvider {
    fun request(request: suspend (() -> Any?), onResult: ((result: CoroutinesHelpers) -> Unit)): Job
}
