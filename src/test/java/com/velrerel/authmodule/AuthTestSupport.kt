package com.velrerel.authmodule

import backend.BackendStandIn
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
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
    fun stopBackend() {
        StartApp.endProcess()
        backend.stop()
    }

}
