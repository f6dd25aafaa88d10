package com.velrerel.basemodule.data.remote.coroutines.dispatchers

import kotlin.coroutines.CoroutineContext

/** Where CoroutinesProvider runs the work (io) and delivers its outcome (main). */
interface BaseCoroutineDispatcher {
    fun io(): CoroutineContext
    fun main(): CoroutineContext
}
