package com.velrerel.authmodule

import android.os.Looper
import backend.BackendStandIn
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.StartApp

/** Starts the backend stand-in around each test and waits for the view models' answers. */
abstract class AuthTestSupport {
    protected val context get() = RuntimeEnvironment.getApplication()
    protected lateinit var backend: BackendStandIn

    @Before
    fun startBackend() {
        backend = BackendStandIn.start()
        StartApp.newProcess()
    }

    @After
    fun stopBackend() = backend.stop()

    /** Runs the main looper until [read] gives a value (the call's answer arrived). */
    protected fun <T> await(read: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no answer")
    }
}
